/*
 * Finishes a SlideTextView2 slide-out: an uncancelled end marks the label finished and removes it
 * from layout.
 */
package com.elderix.sdk.ui.view.slide;

import android.view.View;

import android.animation.Animator;

final class SlideListener implements Animator.AnimatorListener {
  private SlideTextView2 label = null;

  SlideListener(SlideTextView2 text) {
    this.label = text;
  }

  @Override
  public final void onAnimationCancel(Animator animation) {
    // Animator calls onAnimationEnd after a cancel too, and this flag keeps that end from counting
    // as a finished slide.
    this.label.cancelled = true;
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    if(!this.label.cancelled) {
      this.label.finished = true;
      this.label.setVisibility(View.GONE);
    }
  }

  @Override
  public final void onAnimationRepeat(Animator animation) {
  }

  @Override
  public final void onAnimationStart(Animator animation) {
  }
}
