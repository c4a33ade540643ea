/*
 * When the slide animation ends, marks the popup's switch checked and sends message 1 to the
 * popup's handler two seconds later; NotificationAccessTipsHandler answers that message by
 * replaying the slide.
 */
package com.alterel.permission.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class NotificationAccessTipsAnimationEndListener extends AnimatorListenerAdapter {
  private NotificationAccessTipsPop popup;

  NotificationAccessTipsAnimationEndListener(NotificationAccessTipsPop notificationAccessTipsPop) {
      this.popup = notificationAccessTipsPop;
  }

  public final void onAnimationEnd(Animator animator) {
      this.popup.switchButton.setChecked(true);
      this.popup.mHandler.sendEmptyMessageDelayed(1, 2000L);
  }
}
