/*
 * Turns touches on the attached view into a slide-to-unlock gesture reported through a
 * SlideUnlockListener. The base TouchGestureHandler tracks the active pointer and its start and
 * current points. This subclass adds a VelocityTracker and compares the straight-line distance
 * from the touch-down point with 40% of the view width. On release it picks unlock, tap or reset.
 * attachView must run before any touch, because it creates the tracker and reads the slop and
 * fling values.
 */
package com.drarivik.screensaver.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.alterel.screensaver.ScreenSaverEntry;

public final class SlideUnlockTouchHandler extends TouchGestureHandler {
    /**
     * May be null; every callback site checks it first.
     */
    SlideUnlockListener listener;
    private int minFlingVelocity;
    private int touchSlop;
    private int unlockDistance;
    private Paint paint = new Paint(1);
    private VelocityTracker velocityTracker = null;
    /**
     * Set on each touch-down by canStartTouch; while true, moves are ignored and the release
     * reports out-of-bounds.
     */
    private boolean outOfBounds = false;

    @Override // com.drarivik.screensaver.ui.TouchGestureHandler
    public final void attachView(View view) {
        super.attachView(view);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(this.mView.getContext());
        this.touchSlop = viewConfiguration.getScaledTouchSlop();
        this.minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        viewConfiguration.getScaledMaximumFlingVelocity();
        this.paint.setColor(-65536);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(3.0f);
        this.velocityTracker = VelocityTracker.obtain();
    }

    @Override // com.drarivik.screensaver.ui.TouchGestureHandler
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Fixed on the first event, after layout, rather than in attachView; a 1000-pixel-wide
        // view gives 400. While it is 0, the value is computed again on each event.
        if (this.unlockDistance == 0) {
            this.unlockDistance = (int) (this.mView.getWidth() * 0.4d);
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override // com.drarivik.screensaver.ui.TouchGestureHandler
    protected final void onTouchDown(MotionEvent motionEvent, int pointerId) {
        super.onTouchDown(motionEvent, pointerId);
        // A touch right of the view's width records no movement and sends no onDragStart.
        if (motionEvent.getX() > this.mView.getWidth()) {
            return;
        }
        this.velocityTracker.addMovement(motionEvent);
        if (this.listener != null) {
            this.listener.onDragStart();
        }
        this.mView.postInvalidate();
    }

    @Override // com.drarivik.screensaver.ui.TouchGestureHandler
    protected final void onTouchMove(MotionEvent motionEvent, int pointerId) {
        super.onTouchMove(motionEvent, pointerId);
        // Only the pointer that went down first drives progress, and nothing moves while the
        // gesture began out of bounds.
        if (pointerId != this.activePointerId || this.outOfBounds) {
            return;
        }
        this.velocityTracker.addMovement(motionEvent);
        // Straight-line distance from the touch-down point: 300 pixels right and 400 down give
        // 500.
        int distance = (int) Math.sqrt(Math.pow(this.curX - this.initX, 2.0d) + Math.pow(this.curY - this.initY, 2.0d));
        if (distance >= this.unlockDistance) {
            boolean z = ScreenSaverEntry.initialized;
        } else {
            boolean z2 = ScreenSaverEntry.initialized;
        }
        if (this.listener != null) {
            // With unlockDistance 400, a 200-pixel drag reports 0.5, and anything past 400 reports
            // 1.
            float progress = distance / (float) this.unlockDistance;
            SlideUnlockListener slideUnlockListener = this.listener;
            if (progress > 1.0f) {
                progress = 1.0f;
            }
            slideUnlockListener.setProgress(progress);
        }
        this.mView.postInvalidate();
    }

    @Override // com.drarivik.screensaver.ui.TouchGestureHandler
    protected final void onTouchUp(MotionEvent motionEvent, int pointerId) {
        super.onTouchUp(motionEvent, pointerId);
        // Lifting another finger only ends the gesture; this early return also skips clearing the
        // velocity tracker.
        if (pointerId != this.activePointerId) {
            new StringBuilder("任意解锁，松开的是其他手指  curID-").append(pointerId).append("  downID").append(this.activePointerId);
            boolean z = ScreenSaverEntry.initialized;
            if (this.listener != null) {
                this.listener.onGestureEnd();
                return;
            }
            return;
        }
        boolean z2 = ScreenSaverEntry.initialized;
        if (this.outOfBounds) {
            if (this.listener != null) {
                this.listener.onOutOfBounds();
                this.listener.onGestureEnd();
            }
        } else {
            this.velocityTracker.addMovement(motionEvent);
            // Units of 1000 give velocities in pixels per second.
            this.velocityTracker.computeCurrentVelocity(1000);
            float xVelocity = this.velocityTracker.getXVelocity();
            float yVelocity = this.velocityTracker.getYVelocity();
            int distance = (int) Math.sqrt(Math.pow(this.curX - this.initX, 2.0d) + Math.pow(this.curY - this.initY, 2.0d));
            double velocity = Math.sqrt(Math.pow(Math.abs(xVelocity), 2.0d) + Math.pow(Math.abs(yVelocity), 2.0d));
            // Sixteen times the system minimum fling velocity: a minimum of 50 px/s gives 800
            // px/s.
            int flingThreshold = (int) ((this.minFlingVelocity * 20) * 0.8f);
            // A fling also has to travel at least touchSlop, so a quick tap in place cannot
            // unlock.
            boolean isFling = distance >= this.touchSlop && velocity >= ((double) flingThreshold);
            // Without reaching unlockDistance or flinging, a move of at most touchSlop with a
            // listener counts as a tap, and anything longer resets.
            if (distance < this.unlockDistance && !isFling) {
                new StringBuilder("当前手指距离按下去位置为 ").append(distance).append(" 小于 ").append(this.unlockDistance).append(" ，无法解锁");
                boolean z4 = ScreenSaverEntry.initialized;
                new StringBuilder("当前手指距离按下去位置为 ").append(distance).append(" 小于 ").append(this.touchSlop).append(" 或者速度 ").append(velocity).append(" 小于阀值 ").append(flingThreshold).append("，无法解锁");
                boolean z5 = ScreenSaverEntry.initialized;
                if (distance > this.touchSlop || this.listener == null) {
                    if (this.listener != null) {
                        this.listener.onSlideReset();
                        this.listener.onGestureEnd();
                    }
                } else {
                    this.listener.onTap();
                    this.listener.onGestureEnd();
                }
            } else {
                if (distance >= this.unlockDistance) {
                    new StringBuilder("当前手指距离按下去位置为 ").append(distance).append(" 大于 ").append(this.unlockDistance).append(" 可以解锁  curX-").append(this.curX).append(" curY-").append(this.curY).append(" initX-").append(this.initX).append(" initY-").append(this.initY);
                    boolean z6 = ScreenSaverEntry.initialized;
                } else if (isFling) {
                    new StringBuilder("速度 ").append(velocity).append(" 大于阀值 ").append(flingThreshold).append("，可以解锁");
                    boolean z7 = ScreenSaverEntry.initialized;
                }
                if (this.listener != null) {
                    this.listener.onUnlock();
                    this.listener.onUnlockComplete();
                }
            }
        }
        // Cleared so the next gesture's velocity is not mixed with this one's samples.
        this.velocityTracker.clear();
    }

    @Override // com.drarivik.screensaver.ui.TouchGestureHandler
    protected final void onTouchCancel(MotionEvent motionEvent, int pointerId) {
        super.onTouchCancel(motionEvent, pointerId);
        this.velocityTracker.clear();
        if (this.listener != null) {
            this.listener.onSlideReset();
            this.listener.onGestureEnd();
        }
    }

    @Override // com.drarivik.screensaver.ui.TouchGestureHandler
    protected final boolean canStartTouch(float x) {
        // A touch-down exactly at the view width still counts as inside; only x beyond it is out
        // of bounds.
        this.outOfBounds = !(x <= ((float) this.mView.getWidth()));
        return !this.outOfBounds;
    }

    @Override // com.drarivik.screensaver.ui.TouchGestureHandler
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override // com.drarivik.screensaver.ui.TouchGestureHandler
    protected final long getReleaseDelay() {
        // After a held ripple finishes growing, RippleAnimationListener waits 400 ms before
        // posting checkRippleTask.
        return 400L;
    }

    @Override // com.drarivik.screensaver.ui.TouchGestureHandler
    protected final long getPressDelay() {
        // With no press delay, the base onTouchDown starts the ripple at once instead of posting
        // StartRippleTask.
        return 0L;
    }

    @Override // com.drarivik.screensaver.ui.TouchGestureHandler
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // For a touch inside the view width, asks the ancestors not to intercept the rest of the
        // gesture so a scrolling parent cannot take the slide; both branches return false, leaving
        // the events to onTouchEvent.
        if (motionEvent.getX() <= this.mView.getWidth()) {
            this.mView.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        }
        return false;
    }
}
