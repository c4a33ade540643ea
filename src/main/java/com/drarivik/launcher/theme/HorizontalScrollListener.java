/*
 * Claims a scroll only when its horizontal movement is at least its vertical movement. For
 * example, dx 10 and dy 4 returns true, while dx 3 and dy 8 returns false.
 */
package com.drarivik.launcher.theme;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class HorizontalScrollListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        if (Math.abs(distanceX) >= Math.abs(distanceY)) { // 只处理左右滑动的情况
            return true;
        }

        return false;
    }
}
