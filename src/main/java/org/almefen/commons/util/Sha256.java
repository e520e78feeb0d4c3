/*
 * Computes an HMAC-SHA256 of a value under a key, both encoded as UTF-8, and returns it as 64
 * lowercase hex characters.
 */
package org.almefen.commons.util;

import java.nio.charset.Charset;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;

public class Sha256 {

    static final Charset    CHARSET_UTF8 = Charset.forName("UTF-8");

    public static String sha256Hex(String key, String value) {
        try {
            Mac sha256Hmac = Mac.getInstance("HmacSHA256");
            SecretKeySpec secret_key = new SecretKeySpec(key.getBytes(CHARSET_UTF8), "HmacSHA256");
            sha256Hmac.init(secret_key);
            return new String(Hex.encodeHex(sha256Hmac.doFinal(value.getBytes(CHARSET_UTF8))));
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return null;
    }
}
