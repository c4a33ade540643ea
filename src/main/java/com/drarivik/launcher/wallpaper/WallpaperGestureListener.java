package com.drarivik.launcher.wallpaper;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture listener that forwards confirmed single taps, with the view, and double taps to the
 * view's tapListener when one is set. Both handlers return true, so the event is consumed even
 * when no listener is set.
 */
final class WallpaperGestureListener extends GestureDetector.SimpleOnGestureListener {

    private WallpaperImageView wallpaperView;

    WallpaperGestureListener(WallpaperImageView wallpaperView){
        this.wallpaperView = wallpaperView;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        if (this.wallpaperView.tapListener != null) {
            this.wallpaperView.tapListener.onDoubleTap();
        }
        return true;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        if (this.wallpaperView.tapListener != null) {
            this.wallpaperView.tapListener.onSingleTap(this.wallpaperView);
        }
        return true;
    }


}
