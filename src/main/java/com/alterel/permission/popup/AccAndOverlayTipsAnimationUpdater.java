/*
 * Runs on every frame of the slide. It moves the icon horizontally to the animated value, shifts
 * the switch thumb in proportion to progress, then redraws the switch so the new offset shows.
 */
package com.alterel.permission.popup;

import android.animation.ValueAnimator;

final class AccAndOverlayTipsAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
  private AccAndOverlayTipsPop popup;

  AccAndOverlayTipsAnimationUpdater(AccAndOverlayTipsPop accAndOverlayTipsPop) {
      this.popup = accAndOverlayTipsPop;
  }

  public final void onAnimationUpdate(ValueAnimator valueAnimator) {
      float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
      this.popup.iconView.setTranslationX(floatValue);

      // The thumb offset is 5% of the switch width times progress. For example, a 200 px switch at
      // fraction 0.5 gets (int)(0.5 * 200 * 0.05) = 5 px, and the cast truncates toward zero.
      int measuredWidth = (int) (valueAnimator.getAnimatedFraction() * this.popup.switchButton.getMeasuredWidth() * 0.05f);

      this.popup.switchButton.setThumbOffset(measuredWidth);
      this.popup.switchButton.invalidate();
  }
}
