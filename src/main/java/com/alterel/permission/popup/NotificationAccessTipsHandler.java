/*
 * Handler on the given looper that drives the repeating demo for NotificationAccessTipsPop. On
 * message 1 it unchecks the switch and slides the icon from offsetX back to 0 over 500 ms. The end
 * listener then checks the switch and posts message 1 again two seconds later, which restarts the
 * cycle.
 */
package com.alterel.permission.popup;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class NotificationAccessTipsHandler extends Handler {
  private NotificationAccessTipsPop popup;

  NotificationAccessTipsHandler(NotificationAccessTipsPop notificationAccessTipsPop, Looper looper) {
      super(looper);
      this.popup = notificationAccessTipsPop;
  }

  public final void handleMessage(Message message) {
      super.handleMessage(message);
      switch (message.what) {
          case 1:
              NotificationAccessTipsPop notificationAccessTipsPop = this.popup;
              notificationAccessTipsPop.switchButton.setChecked(false);
              // Any slide still running is cancelled first, so a replacement animator never
              // competes with the old one.
              if (notificationAccessTipsPop.animator != null) {
                  notificationAccessTipsPop.animator.cancel();
              }
              // The slide goes from offsetX to 0; for example, with offsetX = -60 the icon moves
              // 60 px to the right over the 500 ms.
              notificationAccessTipsPop.animator = ValueAnimator.ofFloat(notificationAccessTipsPop.offsetX, 0.0f);
              notificationAccessTipsPop.animator.addUpdateListener(new NotificationAccessTipsAnimationUpdater(notificationAccessTipsPop));
              notificationAccessTipsPop.animator.addListener(new NotificationAccessTipsAnimationEndListener(notificationAccessTipsPop));
              notificationAccessTipsPop.animator.setDuration(500L);
              notificationAccessTipsPop.animator.start();
              return;
          default:
              return;
      }
  }
}
