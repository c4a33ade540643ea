/*
 * TextView that sets the sans-serif-light typeface in its constructor; the one-argument form
 * chains with no attributes and a default style of 0.
 */
package com.talvelor.ui.cover.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView in the light sans-serif face.
 */
public class KLightTextView extends TextView {

    public KLightTextView(Context context) {
        this(context, null, 0);
    }

    public KLightTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // This is set after super, so it overrides any typeface the style applied.
        setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
    }
}
