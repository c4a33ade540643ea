/*
 * Package-wide default colors, sizes and flags. The fields are static and not final, so a change
 * anywhere affects every later reader, such as new BackgroundConfig instances.
 */
package com.talvelor.sideslip.sideslipwidget;

import android.graphics.Color;

final class WidgetDefaults {
    static int borderColor = Color.parseColor("#E3E3E3");
    static int accentColor = Color.parseColor("#02BFE7");
    static int backgroundColor = Color.parseColor("#FFFFFF");
    static int cardColor = Color.parseColor("#fafafa");
    static int defaultMargin = 2;
    static int maxRadius = 999;
    static boolean enabledFlag = false;
    static float strokeWidth = 2;
    static int zero = 0;
}
