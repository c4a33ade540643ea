/*
 * Shared defaults for the widget package: four colours, padding in dp, a corner radius, a stroke
 * width and a flag.
 */
package com.drarivik.ss5.ui.widget;

import android.graphics.Color;

/**
 * The fields are non-final statics, so a change made by any class in the package affects every
 * later reader.
 */
final class WidgetDefaults {
    static int borderColor = Color.parseColor("#E3E3E3");
    static int primaryColor = Color.parseColor("#02BFE7");
    static int backgroundColor = Color.parseColor("#FFFFFF");
    static int pressedColor = Color.parseColor("#fafafa");
    static int defaultPaddingDp = 2;
    static int defaultRadius = 999;
    static boolean enabled = false;
    static float defaultStrokeWidth = 2.0f;
    static int zeroValue = 0;
}
