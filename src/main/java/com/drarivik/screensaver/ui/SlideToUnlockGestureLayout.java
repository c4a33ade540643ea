/*
 * Sends every touch through the unlock tracker before FrameLayout's own handling, and paints the
 * tracker above the children. All four constructors go through init, so the tracker is bound to
 * this layout however the layout is created.
 */
package com.drarivik.screensaver.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Layout that tracks the slide-to-unlock gesture over its children and draws its ripples.
 */
public class SlideToUnlockGestureLayout extends FrameLayout {
    final SlideUnlockTouchHandler unlockTracker = new SlideUnlockTouchHandler();

    public SlideToUnlockGestureLayout(Context context) {
        super(context);
        init();
    }

    public SlideToUnlockGestureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlideToUnlockGestureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SlideToUnlockGestureLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // A ViewGroup is marked by default as drawing nothing. Clearing that flag gives the layout
        // full draw passes for the tracker.
        setWillNotDraw(false);
        unlockTracker.attachView(this);
    }

    public final void setGestureEnabled(boolean enabled) {
        unlockTracker.enabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The tracker sees each event first. FrameLayout decides only when the tracker declines.
        return unlockTracker.onInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return unlockTracker.onTouchEvent(ev) || super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The tracker draws after the children, so its ripples appear on top of them.
        super.dispatchDraw(canvas);
        unlockTracker.onDraw(canvas);
    }
}
