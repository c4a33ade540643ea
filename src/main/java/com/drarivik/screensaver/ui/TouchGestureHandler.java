/*
 * Base touch handler for one view: while enabled, onTouchEvent passes masked actions to
 * overridable down, move, up and cancel hooks and tracks the first pointer's start and current
 * points. A press starts a RippleEffect, either at once or through StartRippleTask after
 * getPressDelay. Moving beyond 15 pixels removes the pending ripple start and release check;
 * lifting removes them and then fades the ripple, or marks it to fade when its growth ends.
 * attachView must run first, since every ripple and redraw goes through mView.
 */
package com.drarivik.screensaver.ui;

import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

public class TouchGestureHandler {
    /**
     * When false, onTouchEvent consumes nothing and onDraw skips its loop.
     */
    boolean enabled;
    protected float curX;
    protected float curY;
    protected RippleEffect ripple;
    /**
     * Set on touch-down and cleared on the active pointer's lift or a cancel; a cancel is passed
     * on only while it is true.
     */
    boolean touchActive;
    protected float initX = 0.0f;
    protected float initY = 0.0f;
    protected View mView = null;
    /**
     * MIN_VALUE marks that no pointer has gone down yet.
     */
    protected int activePointerId = Integer.MIN_VALUE;
    List<RippleEffect> ripples = new ArrayList<>();
    /**
     * Built with the no-argument Handler constructor, so the thread creating this object needs a
     * Looper, and posted tasks run on that thread.
     */
    Handler handler = new UiMessageHandler();
    private Runnable startRippleTask = new StartRippleTask(this);
    Runnable checkRippleTask = new RippleCheckTask(this);

    public void attachView(View view) {
        this.mView = view;
    }

    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return false;
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (this.enabled) {
            int pointerId = motionEvent.getPointerId(motionEvent.getActionIndex());
            switch (motionEvent.getActionMasked()) {
                // A cancel is forwarded only while a touch is active.
                case MotionEvent.ACTION_DOWN:
                    onTouchDown(motionEvent, pointerId);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    onTouchUp(motionEvent, pointerId);
                    break;
                case MotionEvent.ACTION_MOVE:
                    onTouchMove(motionEvent, pointerId);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (this.touchActive) {
                        onTouchCancel(motionEvent, pointerId);
                        break;
                    }
                    break;
            }
            // Every event is consumed while enabled, including action types that have no case
            // here.
            return true;
        }
        return false;
    }

    protected void onTouchDown(MotionEvent motionEvent, int pointerId) {
        this.touchActive = true;
        this.activePointerId = pointerId;
        // The pointer is claimed even when canStartTouch refuses, so later moves and the lift
        // still match it; only the start point and the ripple are skipped.
        if (canStartTouch(motionEvent.getX())) {
            this.ripple = null;
            this.initX = motionEvent.getX();
            this.initY = motionEvent.getY();
            this.curX = this.initX;
            this.curY = this.initY;
            if (getPressDelay() > 0) {
                this.handler.postDelayed(this.startRippleTask, getPressDelay());
            } else {
                startRipple();
            }
        }
    }

    protected void onTouchMove(MotionEvent motionEvent, int pointerId) {
        // The id is checked against the pointer count and then used as the pointer index in getX
        // and getY.
        if (pointerId == this.activePointerId && this.activePointerId < motionEvent.getPointerCount()) {
            this.curX = motionEvent.getX(this.activePointerId);
            this.curY = motionEvent.getY(this.activePointerId);
            // Within 15 pixels on both axes, the ripple follows the finger; a 20-pixel horizontal
            // move instead cancels the pending ripple start and release check.
            if (Math.abs(this.curX - this.initX) <= 15.0f && Math.abs(this.curY - this.initY) <= 15.0f) {
                if (this.ripple != null) {
                    this.ripple.setTouchX(this.curX);
                    this.ripple.setTouchY(this.curY);
                    return;
                }
                return;
            }
            this.handler.removeCallbacks(this.startRippleTask);
            this.handler.removeCallbacks(this.checkRippleTask);
        }
    }

    protected void onTouchUp(MotionEvent motionEvent, int pointerId) {
        if (pointerId == this.activePointerId) {
            this.touchActive = false;
            this.handler.removeCallbacks(this.startRippleTask);
            this.handler.removeCallbacks(this.checkRippleTask);
            // A ripple at width/8 or width/4 fades now; one still growing gets released = false,
            // so RippleAnimationListener fades it when its animation ends.
            if (this.ripple != null) {
                if (this.ripple.isFullyExpanded()) {
                    this.ripple.fadeOut();
                } else {
                    this.ripple.released = false;
                }
            }
        }
    }

    protected void onTouchCancel(MotionEvent motionEvent, int pointerId) {
        this.touchActive = false;
        this.handler.removeCallbacks(this.startRippleTask);
        this.handler.removeCallbacks(this.checkRippleTask);
        if (this.ripple != null) {
            if (this.ripple.isFullyExpanded()) {
                this.ripple.fadeOut();
            } else {
                this.ripple.released = false;
            }
        }
    }

    public void onDraw(Canvas canvas) {
        if (this.enabled) {
            for (int i = 0; i < this.ripples.size(); i++) {
                this.ripples.get(i);
            }
        }
    }

    /**
     * Subclasses can return 0 to start the ripple on touch-down without posting StartRippleTask.
     */
    protected long getPressDelay() {
        return 400L;
    }

    protected long getReleaseDelay() {
        return 0L;
    }

    protected boolean canStartTouch(float x) {
        return true;
    }

    /**
     * Builds a ripple only when this touch has none (onTouchDown clears it). The ripple is
     * centered on the current point and grows from 10 to width/8 over 300 ms. released = true
     * makes RippleAnimationListener post checkRippleTask rather than fade right away.
     */
    final void startRipple() {
        if (this.ripple == null) {
            float x = this.curX;
            float y = this.curY;
            RippleEffect rippleEffect = new RippleEffect(this);
            rippleEffect.setRadius(100.0f);
            rippleEffect.invalidateView();
            rippleEffect.setTouchX(x);
            rippleEffect.setTouchY(y);
            rippleEffect.invalidateView();
            rippleEffect.released = true;
            rippleEffect.radiusAnimator = ObjectAnimator.ofFloat(rippleEffect, "radius", 10.0f, rippleEffect.getSmallRadius());
            rippleEffect.radiusAnimator.setInterpolator(new DecelerateInterpolator());
            rippleEffect.radiusAnimator.addListener(new RippleAnimationListener(rippleEffect));
            rippleEffect.radiusAnimator.setDuration(300L);
            rippleEffect.radiusAnimator.start();
            this.ripple = rippleEffect;
            this.ripples.add(this.ripple);
        }
        this.mView.postInvalidate();
    }
}
