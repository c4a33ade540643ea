/*
 * View helpers for UI code: a main-thread test, null-tolerant visibility and add-view loops, and a
 * touch listener that swaps background drawables. None of them switch threads, so callers touching
 * views must already be on the main thread.
 */
package com.elderix.sdk.util;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public final class ThreadUtils {

    public static boolean isMainThread() {
        // Compares loopers, so a background thread with its own looper still reports false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            // Null entries are skipped so callers can pass optional views.
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * Adds the views that are not null to the group, in order.
     */
    public static void attachViews(ViewGroup group, View[] views) {
        for (View view : views) {
            if (view != null) {
                group.addView(view);
            }
        }
    }

    public static void addViews(ViewGroup group, View[] views) {
        attachViews(group, views);
    }

    /**
     * Shows the pressed drawable while the view is touched and the normal one after.
     */
    public static View.OnTouchListener createTouchListener(final Drawable pressed, final Drawable normal) {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundDrawable(pressed);
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.setBackgroundDrawable(normal);
                }
                // Returning false leaves the event unconsumed, so the view's click handling still
                // runs.
                return false;
            }
        };
    }
}
