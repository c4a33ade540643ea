/*
 * When the slide ends, marks the usage switch checked and sends message 1 to the popup's handler
 * two seconds later; UsageAccessTipsHandler answers that message by replaying the slide.
 */
package com.alterel.permission.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class UsageAccessTipsAnimationEndListener extends AnimatorListenerAdapter {
  private UsageAccessTipsPop popup;

  UsageAccessTipsAnimationEndListener(UsageAccessTipsPop usageAccessTipsPop) {
      this.popup = usageAccessTipsPop;
  }

  public final void onAnimationEnd(Animator animator) {
      this.popup.usageSwitch.setChecked(true);
      this.popup.mHandler.sendEmptyMessageDelayed(1, 2000L);
  }
}
