/*
 * Holds the theme and views for each of the three slots in one row of the mine list; only the left
 * slot also keeps a root view.
 */
package com.drarivik.launcher.theme;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ThemeMineViewHolder {
    Theme midTheme;
    ImageView midImage;
    TextView midTitle;
    View midAction;
    View midBadge;

    Theme rightTheme;
    ImageView rightImage;
    TextView rightTitle;
    View rightAction;
    View rightBadge;

    Theme leftTheme;
    View leftView;
    ImageView leftImage;
    TextView leftTitle;
    View leftAction;
    View leftBadge;
}
