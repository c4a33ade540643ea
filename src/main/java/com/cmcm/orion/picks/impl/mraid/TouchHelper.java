/*
 * Feeds each motion event to a GestureDetector backed by SlideGestureListener. At the end of every
 * gesture it resets that listener and calls onExpire. The owner sets callback after construction;
 * until then touches are only tracked.
 */
package com.cmcm.orion.picks.impl.mraid;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.cmcm.orion.picks.impl.PicksCallback;

/**
 * Watches the user's touches on a bridge web view; each finished touch is told to the callback
 * (onExpire), so the page may follow a link the user tapped.
 */
final class TouchHelper {
    PicksCallback callback;
    private final SlideGestureListener slideListener;
    private final GestureDetector detector;

    TouchHelper(Context context, View view) {
        this.slideListener = new SlideGestureListener(view);
        this.detector = new GestureDetector(context, this.slideListener);
    }

    final void handleTouch(MotionEvent event) {
        this.detector.onTouchEvent(event);
        // getAction is compared to ACTION_UP, so a non-final finger lifting or a cancelled gesture
        // does not count; only the last finger lifting does.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.slideListener.reset();
            if (this.callback != null) {
                this.callback.onExpire();
            }
        }
    }
}
