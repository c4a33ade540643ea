/*
 * apply commits to memory at once, writes to disk asynchronously and reports no result.
 */
package com.drarivik.screensavernew.util;

import android.content.SharedPreferences;

/**
 * Writes a preferences edit in the background.
 */
final class EditorHelper {

    static void save(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
