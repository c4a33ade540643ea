/*
 * Runs on every frame of the slide. It moves the arrow horizontally to the animated value, moves
 * the switch thumb in step with progress and redraws the switch.
 */
package com.alterel.permission.popup;

import android.animation.ValueAnimator;

final class UsageAccessTipsAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
  private UsageAccessTipsPop popup;

  UsageAccessTipsAnimationUpdater(UsageAccessTipsPop usageAccessTipsPop) {
      this.popup = usageAccessTipsPop;
  }

  public final void onAnimationUpdate(ValueAnimator valueAnimator) {
      float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
      this.popup.arrowView.setTranslationX(floatValue);

      // The offset is 5% of the switch width times progress. For example, a 160 px switch at
      // fraction 0.25 gets (int)(0.25 * 160 * 0.05) = 2 px.
      int measuredWidth = (int) (valueAnimator.getAnimatedFraction() * this.popup.usageSwitch.getMeasuredWidth() * 0.05f);

      this.popup.usageSwitch.setThumbOffset(measuredWidth);
      this.popup.usageSwitch.invalidate();
  }
}
