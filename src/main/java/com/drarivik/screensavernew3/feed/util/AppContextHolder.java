/*
 * Keeps a single Context in a public static field for global access.
 */
package com.drarivik.screensavernew3.feed.util;

import android.content.Context;

public final class AppContextHolder {
    public static Context appContext;
}
