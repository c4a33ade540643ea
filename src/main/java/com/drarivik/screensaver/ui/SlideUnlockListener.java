/*
 * Callbacks through which SlideUnlockTouchHandler reports a slide: drag start, progress clamped to
 * 0–1, and then a tap, reset, out-of-bounds or unlock outcome.
 */
package com.drarivik.screensaver.ui;

public abstract interface SlideUnlockListener {
    public abstract void onDragStart();

    public abstract void onGestureEnd();

    public abstract void onOutOfBounds();

    public abstract void onSlideReset();

    public abstract void onTap();

    public abstract void onUnlock();

    public abstract void onUnlockComplete();

    public abstract void setProgress(float f);
}
