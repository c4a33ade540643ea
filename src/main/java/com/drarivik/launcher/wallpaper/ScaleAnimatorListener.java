package com.drarivik.launcher.wallpaper;

import android.animation.ValueAnimator;

/**
 * Animator update listener that sets a WallpaperImageView's progress to the animated value times a
 * fixed scale, then invalidates the view so it redraws.
 */
final class ScaleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    private WallpaperImageView wallpaperView;
    private float scale;

    ScaleAnimatorListener(WallpaperImageView wallpaperView, float scale){
        this.wallpaperView = wallpaperView;
        this.scale = scale;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animated value must be a Float, or the cast fails.
        float f = (Float) animation.getAnimatedValue();
        WallpaperImageView wallpaperView = this.wallpaperView;
        // For example, a scale of 2.0 and an animated value of 0.25 give a progress of 0.5.
        wallpaperView.progress = scale * f;
        this.wallpaperView.invalidate();
    }

}
