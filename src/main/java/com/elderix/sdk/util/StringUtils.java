/*
 * String helpers: emptiness checks, hex digests, URL extensions, JSON string arrays, the version
 * text and random ids. Digests hash the UTF-8 bytes and fall back to the hex of String.hashCode
 * when the algorithm or encoding is unavailable, so they never throw.
 */
package com.elderix.sdk.util;

import com.elderix.sdk.config.EnvConfig;

import java.security.MessageDigest;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Hex MD5 of the text (32 characters).
     */
    public static String hash(String text) {
        return md5(text);
    }

    public static String md5(String text) {
        return digest("MD5", text);
    }

    public static String sha1(String text) {
        return digest("SHA-1", text);
    }

    private static String digest(String algorithm, String text) {
        try {
            // A null text is hashed as the string "null".
            byte[] digest = MessageDigest.getInstance(algorithm).digest(String.valueOf(text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // The fallback is at most 8 hex digits, shorter than an MD5 or SHA-1 digest.
            return Integer.toHexString(String.valueOf(text).hashCode());
        }
    }

    /**
     * The extension of a URL's last path segment, without the dot, or "" when it has none.
     */
    public static String getExtension(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        // The query is cut first so a dot inside it is not taken as the extension.
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        // The dot must come after the last slash; e.g. "a.b/c" gives "" while "x/v.mp4?t=1" gives
        // "mp4".
        return dot > slash ? path.substring(dot + 1) : "";
    }

    public static String[] getStringArray(JSONObject json, String key) {
        JSONArray array = json == null ? null : json.optJSONArray(key);
        if (array == null) {
            // A missing object or array gives an empty array, never null.
            return new String[0];
        }
        String[] result = new String[array.length()];
        for (int i = 0; i < result.length; i++) {
            // optString turns non-string elements into their text.
            result[i] = array.optString(i);
        }
        return result;
    }

    /**
     * The SDK version as "major.minor.patch", from EnvConfig.versionCode.
     */
    public static String getVersion() {
        int code = EnvConfig.versionCode;
        // Parts are taken from decimal digit groups; e.g. 10203000 gives 1.20.30.
        return (code / 10000000) + "." + (code / 10000 % 1000) + "." + (code / 100 % 100);
    }

    public static String generateId() {
        return UUID.randomUUID().toString();
    }
}
