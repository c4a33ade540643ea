/*
 * Base for slide-handle drawables that drive their own animation between startAnimation and
 * stopAnimation. Alpha and color filters are ignored, and the drawable always reports itself as
 * translucent.
 */
package com.talvelor.ui.cover.slidehandle;

import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A drawable of the slide handle that animates itself while it is shown.
 */
public abstract class AnimatedDrawable extends Drawable {

    public abstract void startAnimation();

    public abstract void stopAnimation();

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
