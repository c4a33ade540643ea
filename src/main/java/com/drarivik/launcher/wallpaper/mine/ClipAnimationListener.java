/*
 * Animates a clip image by blending a scale and a top-left offset between two saved states on each
 * animator tick, then rebuilding the view's shared matrix and requesting a redraw. The animator
 * must yield Float values, or the cast on each tick fails.
 */
package com.drarivik.launcher.wallpaper.mine;

import android.animation.ValueAnimator;
import android.graphics.RectF;

final class ClipAnimationListener
        implements
            ValueAnimator.AnimatorUpdateListener {

    private float startScale;

    private float endScale;

    private RectF startRect;

    private RectF endRect;

    private WallpaperClipImageView view;

    ClipAnimationListener(WallpaperClipImageView view, float startScale,
                          float endScale, RectF startRect, RectF endRect) {
        this.view = view;
        this.startScale = startScale;
        this.endScale = endScale;
        this.startRect = startRect;
        this.endRect = endRect;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (Float) animation.getAnimatedValue();

        // Fraction 0 gives the end values and 1 gives the start values; for example start 2, end 1
        // and fraction 0.25 give scale 1.25.
        float scale = endScale + (startScale - endScale) * fraction;
        float x = endRect.left + (startRect.left - endRect.left) * fraction;
        float y = endRect.top + (startRect.top - endRect.top) * fraction;
        if (view.animatedMatrix != null) {
            // Reset first so each frame replaces the previous transform instead of compounding it;
            // the scale is applied before the translation, so the offset is not scaled.
            view.animatedMatrix.reset();
            view.animatedMatrix.postScale(scale, scale);
            view.animatedMatrix.postTranslate(x, y);
            view.postInvalidate();
        }
    }

}
