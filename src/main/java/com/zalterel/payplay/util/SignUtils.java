/*
 * Hashes text with MD5 and writes the 16-byte digest as 32 lower-case hex characters, two per
 * byte, high nibble first.
 */
package com.zalterel.payplay.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignUtils {

    /** Lower-case hex MD5 of the UTF-8 bytes of text. */
    public static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(32);
            for (byte b : digest) {
                // Masking with 0xf drops the sign bits: byte -91 (0xA5) shifts to -6, masks to 10
                // and yields a5.
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
