/*
 * Holds the three themes shown in one row, left, mid and right; rightTheme is package-private
 * while the other two are public.
 */
package com.drarivik.launcher.theme;

import java.util.ArrayList;

public final class ThemeTriple2 {
    public Theme leftTheme;
    public Theme midTheme;
    Theme rightTheme;

    public ThemeTriple2(Theme leftTheme, Theme midTheme, Theme rightTheme) {
        new ArrayList<>();
        this.leftTheme = leftTheme;
        this.midTheme = midTheme;
        this.rightTheme = rightTheme;
    }
}
