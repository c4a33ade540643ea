/*
 * Holds the views and bound themes for one adapter row with three slots: left, mid and right.
 * ThemeCoverCallback walks these holders and matches each slot's theme cover URL to place loaded
 * covers.
 */
package com.drarivik.launcher.theme;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ThemeCommonRowHolder {
    public Theme leftTheme;
    public ImageView leftCover;
    public TextView leftTitle;
    public ImageView leftBadge;
    public View leftRoot;
    public View leftDivider;
    public Theme midTheme;
    public ImageView midCover;
    public TextView midTitle;
    public ImageView midBadge;
    public View midRoot;
    public View midDivider;
    public Theme rightTheme;
    public ImageView rightCover;
    public TextView rightTitle;
    public ImageView rightBadge;
    public View rightRoot;
    public View rightDivider;
}
