/*
 * A pager subclass that adds only a black tint.
 */
package com.drarivik.screensaver.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * The cover's horizontal pager; setShader dims it with black of the given alpha while it is
 * swiped.
 */
public class ScrollableView extends AScrollableView {

    public ScrollableView(Context context) {
        super(context);
    }

    public ScrollableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * alpha becomes the colour's alpha channel and expects 0–255: 0 leaves the background clear
     * and 255 makes it solid black.
     */
    public void setShader(int alpha) {
        setBackgroundColor(Color.argb(alpha, 0, 0, 0));
    }
}
