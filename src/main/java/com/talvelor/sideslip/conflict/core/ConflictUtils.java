/*
 * Helpers that turn preference strings back into numbers and booleans, and that build content
 * URIs.
 */
package com.talvelor.sideslip.conflict.core;

import android.net.Uri;

/**
 * Parses the string values kept in the provider's preferences; bad input gives 0 or false.
 */
public final class ConflictUtils {

    /**
     * Null also gives 0, because Integer.parseInt throws NumberFormatException for null.
     */
    public static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * Only "true", in any letter case, gives true; null and anything else give false.
     */
    public static boolean parseBoolean(String value) {
        return Boolean.parseBoolean(value);
    }

    /**
     * The content scheme, authority and path are joined with slashes and not escaped.
     */
    public static Uri buildUri(String authority, String path) {
        return Uri.parse("content://" + authority + "/" + path);
    }
}
