/*
 * Launches a package by building a request through OnSlideListener with the current state and
 * source tag, then starting it.
 */
package com.drarivik.launcher.launch;

import android.content.Context;

public final class LauncherHelper {
    public static void launch(Context context, String packageName, String from) {
        OnSlideListener.start(context, OnSlideListener.create(packageName, OnSlideListener.getCurrent(), from));
    }
}
