/*
 * Holds one touch ripple's animated state (center, radius and a released flag) for a
 * TouchGestureHandler, whose view is redrawn after every change. ObjectAnimator drives the
 * "radius" property through setRadius and animates an "alpha" property. startRipple grows the
 * ripple, and fadeOut shrinks it to zero over 500 ms.
 */
package com.drarivik.screensaver.ui;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.animation.AccelerateInterpolator;

import com.alterel.theme.lockscreen.chargemaster.R;

public final class RippleEffect {
    /**
     * The running grow animation; RippleAnimationListener clears it when it ends, and fadeOut
     * cancels and clears it when it is still running.
     */
    ObjectAnimator radiusAnimator;
    final TouchGestureHandler owner;
    private Paint paint;
    private float mRadius = 100.0f;
    float touchX = 0.0f;
    float touchY = 0.0f;
    /**
     * Set true by startRipple; a lift or cancel before full growth sets it false, which makes
     * RippleAnimationListener fade the ripple at once instead of posting the delayed check.
     */
    boolean released = false;
    private Bitmap bitmap = null;

    public final boolean isFullyExpanded() {
        // Exact float match against width/8, the grow target, or width/4: a 1080-pixel view gives
        // 135 or 270, so any radius mid-animation yields false.
        return this.mRadius == getSmallRadius() || this.mRadius == ((float) (this.owner.mView.getWidth() / 4));
    }

    public final void setTouchY(float f) {
        this.touchY = f;
        this.owner.mView.postInvalidate();
    }

    public final void setTouchX(float f) {
        this.touchX = f;
        this.owner.mView.postInvalidate();
    }

    public RippleEffect(TouchGestureHandler touchGestureHandler) {
        this.owner = touchGestureHandler;
        // Flags 3 combine ANTI_ALIAS_FLAG (1) and FILTER_BITMAP_FLAG (2).
        this.paint = new Paint(3);
        new Matrix();
        new FlingRunnable(this, (byte) 0);
        try {
            this.bitmap = BitmapFactory.decodeResource(touchGestureHandler.mView.getResources(), R.drawable.xi);
            this.bitmap.getWidth();
            this.bitmap.getHeight();
        } catch (Throwable th) {
            th.printStackTrace();
        }
        this.paint.setColor(-65536);
        this.paint.setStyle(Paint.Style.FILL);
    }

    public final void setRadius(float f) {
        this.mRadius = f;
        this.owner.mView.postInvalidate();
    }

    public final void fadeOut() {
        if (this.radiusAnimator != null && this.radiusAnimator.isRunning()) {
            this.radiusAnimator.cancel();
            this.radiusAnimator = null;
        }
        // The grow animation is cancelled first so two animators never drive the radius at once;
        // the shrink starts from whatever radius was reached.
        ObjectAnimator radiusOut = ObjectAnimator.ofFloat(this, "radius", this.mRadius, 0.0f);
        radiusOut.setInterpolator(new AccelerateInterpolator());
        radiusOut.setDuration(500L);
        radiusOut.addListener(new RadiusResetListener(this, null));
        radiusOut.start();
        ObjectAnimator alphaOut = ObjectAnimator.ofInt(this, "alpha", 255, 0);
        alphaOut.setInterpolator(new AccelerateInterpolator());
        alphaOut.setDuration(500L);
        alphaOut.start();
    }

    /**
     * Integer division of the view width: 1080 gives 135, the end value of the grow animation in
     * startRipple.
     */
    final int getSmallRadius() {
        return this.owner.mView.getWidth() / 8;
    }

    public final void invalidateView() {
        this.owner.mView.postInvalidate();
    }
}
