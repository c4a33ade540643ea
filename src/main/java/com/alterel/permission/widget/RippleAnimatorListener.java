/*
 * Loops one ring: when its animator ends, including after a cancel, a new animator for the same
 * circle starts with no delay, but only while NCRippleView.running is true.
 */
package com.alterel.permission.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class RippleAnimatorListener extends AnimatorListenerAdapter {

  private RippleCircleView circle;
  private NCRippleView rippleView;

  RippleAnimatorListener(NCRippleView rippleView, RippleCircleView rippleCircleView) {
    this.rippleView = rippleView;
    this.circle = rippleCircleView;
  }

  @Override
  public final void onAnimationEnd(Animator animator) {
    if (this.rippleView.running) {
      this.rippleView.startAnimation(this.circle, 0);
    }
  }

}
