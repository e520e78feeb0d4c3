/*
 * Hashes text with SHA-1 and returns the digest as hex.
 */
package org.almefen.net.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA {

    /**
     * SHA-1 of the UTF-8 bytes of the text, as 40 lowercase hex characters.
     */
    public static String SHA1(String text) {
        StringBuilder sb = new StringBuilder();
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            // A null text throws NullPointerException here, and the catch below does not handle
            // it.
            for (byte b : digest.digest(text.getBytes(Charset.forName("UTF-8")))) {
                // b & 0xff turns the signed byte into 0..255. A byte such as 0x0a gives "a", so
                // the zero pad keeps every byte at two characters.
                String c = Integer.toHexString(b & 0xff);
                if (c.length() == 1) {
                    c = "0" + c;
                }
                sb.append(c);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Callers get "" rather than an exception when SHA-1 is unavailable.
            return "";
        }
        return sb.toString();
    }
}
