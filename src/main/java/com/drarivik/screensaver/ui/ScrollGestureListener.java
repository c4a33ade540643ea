/*
 * Gesture listener that sums scroll distances since the last down event; it consumes down and
 * scroll events and declines taps and flings.
 */
package com.drarivik.screensaver.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ScrollGestureListener implements GestureDetector.OnGestureListener {
    private int threshold;
    private float totalDx;
    private float totalDy;

    ScrollGestureListener(int threshold) {
        this.threshold = threshold;
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        // Reset on each down, so the totals cover only the current gesture.
        totalDx = 0.0F;
        totalDy = 0.0F;
        return true;
    }

    @Override
    public final void onShowPress(MotionEvent motionEvent) {}
    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float distanceX, float distanceY) {
        // GestureDetector gives the previous position minus the current one, so a leftward swipe
        // adds positive values; scrolls of 5 and 7 give totalDx 12.
        totalDx += distanceX;
        totalDy += distanceY;
        if (totalDx < threshold)
            Math.abs(totalDx);
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {}
    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }
}
