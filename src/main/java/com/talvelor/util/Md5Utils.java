/*
 * Hashes a string's bytes, in the platform's default charset, with MD5 and returns 32 lowercase
 * hex characters. It returns null when hashing throws, including for a null input.
 */
package com.talvelor.util;

import java.security.MessageDigest;

public final class Md5Utils {
    public static String md5(String input) {
        String result = null;
        byte[] digest = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(input.getBytes());
            digest = messageDigest.digest();
        } catch (Exception e) {
        }
        if (digest != null) {
            int length = digest.length;
            StringBuilder stringBuilder = new StringBuilder(length << 1);
            for (int i = 0; i < length; i++) {
                // The high nibble comes first, so the byte 0xA7 becomes "a7".
                stringBuilder.append("0123456789abcdef".charAt((digest[i] & 240) >>> 4));
                stringBuilder.append("0123456789abcdef".charAt(digest[i] & 15));
            }
            result = stringBuilder.toString();
        }
        return result;
    }
}
