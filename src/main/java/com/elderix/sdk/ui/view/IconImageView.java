/*
 * An ImageView whose measured size is always the width and height given to its constructor,
 * whatever its parent offers.
 */
package com.elderix.sdk.ui.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * An image view of a fixed size (ad icon, sponsor icon, tags, the sound toggle); it measures to
 * the width and height it was made with.
 */
public class IconImageView extends ImageView {
    private final int fixedWidth;
    private final int fixedHeight;

    public IconImageView(Context context, int width, int height) {
        super(context);
        this.fixedWidth = width;
        this.fixedHeight = height;
    }

    /** The icon form: not focusable, so a tap on it is not taken from the card. */
    public IconImageView(Context context, int width, int height, byte flags) {
        this(context, width, height);
        setFocusable(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both measure specs are ignored, so a 48 by 48 icon stays 48 by 48 even in a parent that
        // offers 100 by 20.
        setMeasuredDimension(fixedWidth, fixedHeight);
    }
}
