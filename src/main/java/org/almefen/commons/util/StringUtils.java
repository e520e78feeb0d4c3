/*
 * Text helpers: hex-escaping non-Latin-1 characters as UTF-8 bytes, masking 11-digit numbers
 * starting with 1, stripping whitespace, and formatting a numeric string to two decimals. Each
 * method is static and independent.
 */
package org.almefen.commons.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description: 字符转换Unicode
 */
public class StringUtils {

	public static String convertStringToUTF8(String s) {
		if (s == null || s.equals("")) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		try {
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				// Characters up to 255 stay as they are; others become their UTF-8 bytes in
				// uppercase hex with no separator, so "中" gives "E4B8AD".
				if (c >= 0 && c <= 255) {
					sb.append(c);
				} else {
					byte[] b;
					b = Character.toString(c).getBytes("utf-8");
					for (int j = 0; j < b.length; j++) {
						int k = b[j];
						if (k < 0) {
							// Java bytes are signed, so adding 256 maps -28 to 228, printed as E4.
							k += 256;
						}
						sb.append(Integer.toHexString(k).toUpperCase());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	public static String replacePhone(String string) {
		if (string == null || TextUtils.isEmpty(string)) {
			return "";
		}
		String num = "[1][0123456789]\\d{9}";
		Pattern r = Pattern.compile(num);
		Matcher m = r.matcher(string);
		while (m.find()) {
			// Only the first 11 digits of a longer run match, so "123456789012" becomes "***2".
			string = string.replace(m.group(), "***");
		}
		return string;
	}

	public static String replaceBlank(String str) {
		String dest = "";
		if (str != null) {
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(str);
			dest = m.replaceAll("");
		}
		return dest;
	}

	public static String getFormatTwo(String result) {
		if (TextUtils.isEmpty(result)) {
			return "";
		}
		// Formatting uses the default locale, so "3.14159" gives "3.14" or "3,14"; a non-numeric
		// string throws NumberFormatException.
		return String.format("%.2f", Double.parseDouble(result));
	}
}
