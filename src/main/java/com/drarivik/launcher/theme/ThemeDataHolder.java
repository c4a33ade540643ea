/*
 * Holds an ActivityIconLoader built from the app context when the holder is created.
 */
package com.drarivik.launcher.theme;

import com.ixvatra.security.AppContext;

public final class ThemeDataHolder {
    static ThemeDataHolder instance;
    ActivityIconLoader storage = new ActivityIconLoader(AppContext.getContext());
}
