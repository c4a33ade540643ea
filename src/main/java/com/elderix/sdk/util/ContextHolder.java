/*
 * Keeps one application context in a static field; get returns null until init is called, and init
 * throws on a null argument.
 */
package com.elderix.sdk.util;

import android.content.Context;

/**
 * The application context, kept once at init for classes created without one.
 */
public final class ContextHolder {

    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context get() {
        return context;
    }
}
