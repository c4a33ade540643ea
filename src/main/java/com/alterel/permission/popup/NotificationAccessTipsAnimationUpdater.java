/*
 * Runs on every frame of the slide. It moves the icon horizontally to the animated value, shifts
 * the switch thumb in proportion to progress, then invalidates the switch so the offset is
 * redrawn.
 */
package com.alterel.permission.popup;

import android.animation.ValueAnimator;

final class NotificationAccessTipsAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
  private NotificationAccessTipsPop popup;

  NotificationAccessTipsAnimationUpdater(NotificationAccessTipsPop notificationAccessTipsPop) {
      this.popup = notificationAccessTipsPop;
  }

  public final void onAnimationUpdate(ValueAnimator valueAnimator) {
      float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
      this.popup.iconView.setTranslationX(floatValue);

      // The offset is 5% of the measured switch width times progress. For example, a 120 px switch
      // at fraction 1.0 gets (int)(1.0 * 120 * 0.05) = 6 px; before layout the measured width is
      // 0, so the offset is 0.
      int measuredWidth = (int) (valueAnimator.getAnimatedFraction() * this.popup.switchButton.getMeasuredWidth() * 0.05f);

      this.popup.switchButton.setThumbOffset(measuredWidth);
      this.popup.switchButton.invalidate();
  }
}
