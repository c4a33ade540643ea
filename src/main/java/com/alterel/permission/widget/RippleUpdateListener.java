/*
 * Per-frame driver for one ring: it maps the animator's fraction onto the parent's radius and
 * stroke ranges, picks an opacity and repaints the circle, or cancels its own animator once
 * running is false.
 */
package com.alterel.permission.widget;

import android.animation.ValueAnimator;
import android.graphics.Color;

final class RippleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

  private ValueAnimator animator;
  private RippleCircleView circle;
  private NCRippleView rippleView;

  RippleUpdateListener(NCRippleView rippleView, ValueAnimator valueAnimator, RippleCircleView rippleCircleView) {
    this.rippleView = rippleView;
    this.animator = valueAnimator;
    this.circle = rippleCircleView;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator valueAnimator) {
    // After this cancel, RippleAnimatorListener also sees running as false and does not restart
    // the ring.
    if (!this.rippleView.running) {
      this.animator.cancel();
    } else {
      // factor representing the progress of the ValueAnimator
      final float factor = valueAnimator.getAnimatedFraction();
      // Linear interpolation: with a range of 30 to 50 and fraction 0.5 the radius is 40, and the
      // stroke, going from 12 to 0.3, is 12 - 11.7*0.5 = 6.15.
      final float radius = this.rippleView.minRadius + (this.rippleView.maxRadius - this.rippleView.minRadius) * factor;
      final float strokeWidth = this.rippleView.startStrokeWidth - (this.rippleView.startStrokeWidth - this.rippleView.endStrokeWidth) * factor;
      //update radius
      this.circle.mRadius = radius;
      //update strokeWidth
      this.circle.strokeWidth = strokeWidth;
      //Update Alpha
      final float alphaStartFactor = 0.5f;
      final float alphaEndFactor = 25f;
      // fraction*25 reaches 0.5 at fraction 0.02, so opacity ramps up over the first 2% (fraction
      // 0.01 gives 0.25, alpha 63). After that it is min(0.5, 1 - fraction): it holds at 127 until
      // fraction 0.5, then falls, so fraction 0.6 gives 0.4 and alpha 102, and it reaches 0 at the
      // end.
      final float alphaFactor = factor * alphaEndFactor;
      if (alphaFactor >= alphaStartFactor) {
        // fade out towards the end of the animation
        final float loopAlphaFactor = (1.0f - factor > alphaStartFactor) ? alphaStartFactor : 1.0f - factor;
        final int alphaRatio = (int) (255 * loopAlphaFactor);
        this.circle.setAlphaFraction(loopAlphaFactor);
        // The colour carries the same alpha, but onDraw reapplies the alpha field afterwards.
        this.circle.setColor(Color.argb(alphaRatio, Color.red(this.rippleView.rippleColor),
                Color.green(this.rippleView.rippleColor), Color.blue(this.rippleView.rippleColor)));
      } else {
        this.circle.setAlphaFraction(alphaFactor);
        this.circle.setColor(this.rippleView.rippleColor);
      }
      // Only this ring is repainted; the parent view is not invalidated.
      circle.invalidate();
    }
  }

}
