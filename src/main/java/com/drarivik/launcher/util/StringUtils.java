/*
 * Turns arbitrary names into strings usable as file names.
 */
package com.drarivik.launcher.util;

public final class StringUtils {
    /** Replaces the characters a file name cannot hold with '_'. */
    public static String toFileName(String name) {
        // Null gives an empty string, and each replaced character becomes one underscore: "My
        // Theme: v2" becomes My_Theme__v2.
        return name == null ? "" : name.replaceAll("[\\\\/:*?\"<>|\\s]", "_");
    }
}
