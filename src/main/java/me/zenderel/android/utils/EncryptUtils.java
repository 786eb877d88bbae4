package me.zenderel.android.utils;

import java.security.MessageDigest;

public class EncryptUtils {
    /**
     * One-way hash of a password as it is sent in URLs: MD5 of the UTF-8 bytes, 32 lower-case hex
     * digits.
     */
    static public String encrypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // MD5 and UTF-8 are always present
            throw new RuntimeException(e);
        }
    }
}
