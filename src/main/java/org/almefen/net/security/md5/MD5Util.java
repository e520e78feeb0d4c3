/*
 * Computes the MD5 digest of a string and returns it as lowercase hex.
 */
package org.almefen.net.security.md5;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    public static String md5(String from) {
        // Null and empty input both return an empty string, the same result as an unavailable
        // algorithm.
        if (TextUtils.isEmpty(from)) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        byte[] digset;

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII text hashes according to
            // that charset.
            digset = digest.digest(from.getBytes());

            for (byte b : digset) {
                // Masking with 0xff maps the signed byte to 0–255: byte -1 gives ff, and byte 10
                // gives a, padded below to 0a, so a result is always 32 characters.
                String c = Integer.toHexString(b & 0xff);
                if (c.length() == 1) {
                    c = "0" + c;
                }
                sb.append(c);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
        return sb.toString();
    }
}
