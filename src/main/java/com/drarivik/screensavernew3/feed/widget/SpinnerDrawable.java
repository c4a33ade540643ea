/*
 * Animatable wrapper that makes an ImageView act as a spinner: alpha is written straight to the
 * view, and start and stop run or clear a rotation view animation on it.
 */
package com.drarivik.screensavernew3.feed.widget;

import android.graphics.drawable.Animatable;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

final class SpinnerDrawable implements Animatable {
    ImageView imageView;
    /**
     * Holds the last alpha set, from 0 to 255, and starts fully opaque.
     */
    int alpha = 0xFF;

    public SpinnerDrawable(ImageView imageView) {
        this.imageView = imageView;
    }

    public final void setAlpha(int alpha) {
        this.alpha = alpha;
        imageView.setAlpha(alpha);
    }

    @Override public final void start() {
        // 20 turns over 8000 ms is 7200 degrees, or 0.9 degrees per ms. The pivot is the view
        // center in pixels read at this moment, so starting before layout pivots around 0,0.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360 * 20,
                imageView.getWidth() / 2, imageView.getHeight() / 2);
        rotateAnimation.setDuration(8000);
        // The rotation repeats until stop clears it; calling start again replaces the running
        // animation.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(rotateAnimation);
    }

    @Override public final void stop() {
        imageView.clearAnimation();
    }

    @Override public final boolean isRunning() {
        return false;
    }
}
