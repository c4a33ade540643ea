package com.talvelor.sideslip.feed.widget;

import android.graphics.drawable.Animatable;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * Not a Drawable. It spins the given ImageView with a view animation.
 */
final class CircularProgressDrawable implements Animatable {
    int alpha = 255;
    ImageView imageView;

    public CircularProgressDrawable(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override // android.graphics.drawable.Animatable
    public final boolean isRunning() {
        // Always false, whether or not start() has run.
        return false;
    }

    public final void setAlpha(int alpha) {
        this.alpha = alpha;
        this.imageView.setAlpha(alpha);
    }

    @Override // android.graphics.drawable.Animatable
    public final void start() {
        // 3600 degrees over 4000 ms is ten turns per cycle, repeated without end. The pivot
        // uses the view size at start, so before layout it is 0,0.
        RotateAnimation animation = new RotateAnimation(0.0f, 3600.0f, this.imageView.getWidth() / 2, this.imageView.getHeight() / 2);
        animation.setDuration(4000L);
        animation.setRepeatCount(Animation.INFINITE);
        this.imageView.startAnimation(animation);
    }

    @Override // android.graphics.drawable.Animatable
    public final void stop() {
        this.imageView.clearAnimation();
    }
}
