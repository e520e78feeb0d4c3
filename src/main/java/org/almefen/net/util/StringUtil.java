/*
 * Joins sorted request parameters into key=value pairs separated by ampersands and appends a fixed
 * suffix, a different one per method, as input for signing.
 */
package org.almefen.net.util;

import java.util.TreeMap;

public class StringUtil {
    /**
     * 拼接
     */
    public static String concact(TreeMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // A null or empty map returns an empty string without the suffix.
        if (params == null || params.size() <= 0) return "";

        for (String paramStr : params.keySet()) {
            // Keys come in case-sensitive TreeMap natural order; a null value is appended as the
            // text null.
            sb.append(paramStr).append("=").append(params.get(paramStr)).append("&");
        }

        // Drops the trailing ampersand, so {b=2, a=1} gives a=1&b=2 before the suffix.
        if ('&' == sb.charAt(sb.length() - 1)) sb.replace(sb.length() - 1, sb.length(), "");
        sb.append("SIGN_SALT_PLACEHOLDER");

        return sb.toString();
    }

    /**
     * 拼接
     */
    public static String concactPhp(TreeMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null || params.size() <= 0) return "";

        for (String paramStr : params.keySet()) {
            sb.append(paramStr).append("=").append(params.get(paramStr)).append("&");
        }

        if ('&' == sb.charAt(sb.length() - 1)) sb.replace(sb.length() - 1, sb.length(), "");
        // Same joining as concact with a different suffix; CheckLogin signs with this one.
        sb.append("PHP_SIGN_SALT_PLACEHOLDER");

        return sb.toString();
    }
}
