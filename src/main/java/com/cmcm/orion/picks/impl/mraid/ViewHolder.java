/*
 * Runs a task once every one of a set of views has a size. Views that are already measured count
 * down at once, and the rest count down on their first pre-draw. At zero the task is posted to the
 * handler rather than run inline. cancel removes a posted task and stops a later one.
 */
package com.cmcm.orion.picks.impl.mraid;

import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Waits until each of its views has been laid out, then posts its task once.
 */
final class ViewHolder {
    private final Handler handler;
    private final View[] views;
    private Runnable task;
    private int pending;

    ViewHolder(Handler handler, View... views) {
        this.handler = handler;
        this.views = views;
    }

    final void start(Runnable task) {
        this.task = task;
        // For example, with two views where one is still 0x0: pending starts at 2, the sized view
        // drops it to 1, and the other's first pre-draw drops it to 0 and posts the task.
        this.pending = this.views.length;
        for (final View view : this.views) {
            if (view.getWidth() > 0 || view.getHeight() > 0) {
                countDown();
                continue;
            }
            view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed on the first call, so each view counts down once.
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    countDown();
                    // Returning true lets the frame draw as usual.
                    return true;
                }
            });
        }
    }

    private void countDown() {
        // After cancel the task is null, so late pre-draws post nothing.
        if (--this.pending == 0 && this.task != null) {
            this.handler.post(this.task);
        }
    }

    final void cancel() {
        if (this.task != null) {
            this.handler.removeCallbacks(this.task);
            this.task = null;
        }
    }
}
