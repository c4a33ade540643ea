/*
 * Process-wide web view setup: prepare sets the data directory suffix at most once, and initialize
 * turns cookies on.
 */
package com.alterel.web;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebView;

/**
 * Prepares the process for web views: the data directory suffix must be set before the first
 * web view is made, and cookies are accepted.
 */
public final class WebEnvironment {
    private static boolean prepared;

    public static synchronized void prepare(Context context) {
        if (prepared) {
            return;
        }
        // Set before the API level check, so every later call returns at once on any level.
        prepared = true;
        // setDataDirectorySuffix exists only from API 28.
        if (android.os.Build.VERSION.SDK_INT < 28) {
            return;
        }
        try {
            WebView.setDataDirectorySuffix("chargemaster");
        } catch (IllegalStateException e) {
            // a web view was already made in this process
        }
    }

    public static void initialize(Context context) {
        // Applies to the process-wide CookieManager.
        CookieManager.getInstance().setAcceptCookie(true);
    }
}
