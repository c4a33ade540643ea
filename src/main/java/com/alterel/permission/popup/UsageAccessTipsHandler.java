/*
 * Handler on the given looper that drives the repeating usage-access hint. On message 1 it
 * unchecks the switch and slides the arrow from initialTranslateX back to 0 over 500 ms. The end
 * listener then checks the switch and posts message 1 again after two seconds, so the demo keeps
 * cycling.
 */
package com.alterel.permission.popup;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class UsageAccessTipsHandler extends Handler {
  private UsageAccessTipsPop popup;

  UsageAccessTipsHandler(UsageAccessTipsPop usageAccessTipsPop, Looper looper) {
      super(looper);
      this.popup = usageAccessTipsPop;
  }

  public final void handleMessage(Message message) {
      super.handleMessage(message);
      switch (message.what) {
          case 1:
              UsageAccessTipsPop usageAccessTipsPop = this.popup;
              usageAccessTipsPop.usageSwitch.setChecked(false);
              // Any slide still running is cancelled first, so only one animator moves the arrow
              // at a time.
              if (usageAccessTipsPop.slideAnimator != null) {
                  usageAccessTipsPop.slideAnimator.cancel();
              }
              usageAccessTipsPop.slideAnimator = ValueAnimator.ofFloat(usageAccessTipsPop.initialTranslateX, 0.0f);
              usageAccessTipsPop.slideAnimator.addUpdateListener(new UsageAccessTipsAnimationUpdater(usageAccessTipsPop));
              usageAccessTipsPop.slideAnimator.addListener(new UsageAccessTipsAnimationEndListener(usageAccessTipsPop));
              usageAccessTipsPop.slideAnimator.setDuration(500L);
              usageAccessTipsPop.slideAnimator.start();
              return;
          default:
              return;
      }
  }
}
