/*
 * Gives a drawable resource id for a launcher component, with 0 as the value for no icon.
 */
package com.drarivik.launcher.util;

import android.content.ComponentName;

/** Bundled icons of the built-in theme by component; the app ships none, so every lookup is 0. */
public final class IconResources {
    public static int getIconResId(ComponentName component) {
        return 0;
    }
}
