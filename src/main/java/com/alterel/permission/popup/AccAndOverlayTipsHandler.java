/*
 * Handler on the given looper that drives the repeating demo for AccAndOverlayTipsPop. On message
 * 1 it unchecks the switch and slides the icon from offsetX back to 0 over 500 ms. The end
 * listener then checks the switch and posts message 1 again after two seconds, so the cycle
 * repeats for as long as those messages keep arriving.
 */
package com.alterel.permission.popup;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class AccAndOverlayTipsHandler extends Handler {
  private AccAndOverlayTipsPop popup;

  AccAndOverlayTipsHandler(AccAndOverlayTipsPop accAndOverlayTipsPop, Looper looper) {
      super(looper);
      this.popup = accAndOverlayTipsPop;
  }

  public final void handleMessage(Message message) {
      super.handleMessage(message);
      switch (message.what) {
          case 1:
              AccAndOverlayTipsPop accAndOverlayTipsPop = this.popup;
              accAndOverlayTipsPop.switchButton.setChecked(false);
              // Any slide still running is cancelled first, so two animators never write to the
              // icon at once.
              if (accAndOverlayTipsPop.animator != null) {
                  accAndOverlayTipsPop.animator.cancel();
              }
              accAndOverlayTipsPop.animator = ValueAnimator.ofFloat(accAndOverlayTipsPop.offsetX, 0.0f);
              accAndOverlayTipsPop.animator.addUpdateListener(new AccAndOverlayTipsAnimationUpdater(accAndOverlayTipsPop));
              accAndOverlayTipsPop.animator.addListener(new AccAndOverlayTipsAnimationEndListener(accAndOverlayTipsPop));
              accAndOverlayTipsPop.animator.setDuration(500L);
              accAndOverlayTipsPop.animator.start();
              return;
          default:
              return;
      }
  }
}
