/*
 * Holds the views and the currently bound theme for each of a row's three cells, so getView, the
 * click listener and CoverImageCallback reach them without view lookups.
 */
package com.drarivik.launcher.theme.ui;

import android.view.View;
import android.widget.ImageView;

import com.drarivik.launcher.theme.Theme;

public final class ThemeItemHolder {
    public ImageView leftBadge;
    public View leftContainer;
    public ImageView leftCover;
    public ImageView midBadge;
    public View midContainer;
    public ImageView midCover;
    public ImageView rightBadge;
    public View rightContainer;
    public ImageView rightCover;

    public Theme leftTheme;
    public Theme midTheme;
    public Theme rightTheme;
}
