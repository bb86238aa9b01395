/*
 * Hashes text followed by salt with MD5 over the UTF-8 bytes and returns the lowercase hex digest
 * of 32 characters, or null if the digest or the encoding throws. A null text or salt is
 * concatenated as the word null rather than failing.
 */
package com.sylera.method;

import java.security.MessageDigest;

/**
 * MD5加密工具类
 */
public class MD5Utils {
    public static String encrypt(String text, String salt) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest((text + salt).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking lifts negative bytes to 0–255 so that %02x always yields two digits; for
                // example, byte -1 becomes ff and 5 becomes 05.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
