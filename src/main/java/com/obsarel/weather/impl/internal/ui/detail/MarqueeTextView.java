/*
 * A StyleTextView subclass that adds no fields or behaviour; each of its three constructors hands
 * its arguments unchanged to the matching StyleTextView constructor.
 */
package com.obsarel.weather.impl.internal.ui.detail;

import android.content.Context;
import android.util.AttributeSet;

import com.obsarel.weather.impl.internal.ui.StyleTextView;

public class MarqueeTextView extends StyleTextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
