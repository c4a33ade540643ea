/*
 * Forwards only the two constructors to the widget of the same simple name. That shared name is
 * why the superclass is written with its full package.
 */
package com.drarivik.screensaver.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Root of the window cover: the widget TouchFrameLayout under the name its layout uses.
 */
public class TouchFrameLayout extends com.talvelor.widget.TouchFrameLayout {

    public TouchFrameLayout(Context context) {
        super(context);
    }

    public TouchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
