/*
 * Image view that runs its background AnimationDrawable only while attached and visible. Attaching
 * or becoming VISIBLE starts it; detaching or any other visibility stops it. The isAnimating flag
 * lets repeated callbacks pass through without starting or stopping the drawable twice.
 */
package com.drarivik.ss5.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class AnimImageView extends ImageView {

    /**
     * True from a start until the next stop.
     */
    private boolean isAnimating = false;

    public AnimImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimImageView(Context context) {
        super(context);
    }

    /**
     * The background must be an AnimationDrawable, or the cast throws ClassCastException; a null
     * background throws NullPointerException.
     */
    private void start() {
        if (!isAnimating) {
            isAnimating = true;
            ((AnimationDrawable) getBackground()).start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped before the superclass detaches, so the animation never keeps running on a
        // detached view.
        stop();
        super.onDetachedFromWindow();
    }

    private void stop() {
        if (isAnimating) {
            isAnimating = false;
            ((AnimationDrawable) getBackground()).stop();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // INVISIBLE and GONE both fall through to stop.
        if (visibility == View.VISIBLE) {
            start();
        } else {
            stop();
        }
        super.onVisibilityChanged(changedView, visibility);
    }
}
