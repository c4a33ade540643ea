/*
 * Recalculates the SlideTextView's text bounds, then fades the view from transparent to opaque
 * over 500 ms, and its listener starts the gradient sweep when the fade ends.
 */
package com.drarivik.minisite.widget;

import android.view.View;
import android.view.animation.AlphaAnimation;

final class FadeInRunnable implements Runnable {
  private SlideTextView view;

  FadeInRunnable(SlideTextView view) {
    this.view = view;
  }

  @Override
  public final void run() {
    AlphaAnimation animation;

    view.calculateBounds();
    view.clearAnimation();
    animation = new AlphaAnimation(0.0f, 1.0f);
    animation.setAnimationListener(new SlideAnimationListener(view));
    animation.setDuration(500);
    view.setAnimation(animation);
    view.setVisibility(View.VISIBLE);
  }
}
