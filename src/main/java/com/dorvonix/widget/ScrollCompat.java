/*
 * Thin static wrappers over View methods, giving callers one place for frame-timed posting, plain
 * posting and setting the horizontal scroll offset.
 */
package com.dorvonix.widget;

import android.view.View;

/**
 * View scrolling helpers.
 */
public final class ScrollCompat {

    /**
     * Runs the action on the next animation frame.
     */
    public static void postOnAnimation(View view, Runnable action) {
        view.postOnAnimation(action);
    }

    public static void postRunnable(View view, Runnable action) {
        view.post(action);
    }

    public static void setScrollX(View view, int x) {
        view.setScrollX(x);
    }
}
