/*
 * One list row: either a lone banner theme or up to three grid themes, where grid rows built by
 * ThemeHotList always set the left theme.
 */
package com.drarivik.launcher.theme.ui;

import com.drarivik.launcher.theme.Theme;

import java.util.ArrayList;

public final class ThemeRow {
    Theme banner;
    Theme leftTheme;
    Theme midTheme;
    Theme rightTheme;

    public ThemeRow(Theme theme) {
        new ArrayList<>();
        this.banner = theme;
    }

    public ThemeRow(Theme left, Theme mid, Theme right) {
        new ArrayList<>();
        this.leftTheme = left;
        this.midTheme = mid;
        this.rightTheme = right;
    }
}
