/*
 * Tied to one SlideTextView, this listener ignores start and repeat and calls startScrolling when
 * the animation ends, so the sweep begins after the fade.
 */
package com.drarivik.minisite.widget;

import android.view.animation.Animation;

final class SlideAnimationListener implements Animation.AnimationListener {
  private SlideTextView view;

  SlideAnimationListener(SlideTextView view) {
    this.view = view;
  }

  @Override
  public final void onAnimationStart(Animation animation) {

  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    view.startScrolling();
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {

  }
}
