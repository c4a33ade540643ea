package com.elderix.sdk.ui.view.slide;

import android.view.View;

import com.elderix.animation.animator.Animator2;
import com.elderix.animation.animator.AnimatorListener;

final class SlideListener implements AnimatorListener {
  private SlideTextView2 label = null;

  SlideListener(SlideTextView2 text) {
    this.label = text;
  }

  @Override
  public final void onAnimationCancel(Animator2 animation) {
    // Makes a later onAnimationEnd leave the label unfinished.
    this.label.cancelled = true;
  }

  @Override
  public final void onAnimationEnd(Animator2 animation) {
    // finished is set before hiding, so setVisibility(GONE) skips onComplete and does not flag the
    // run cancelled.
    if(!this.label.cancelled) {
      this.label.finished = true;
      this.label.setVisibility(View.GONE);
    }
  }

  @Override
  public final void onAnimationRepeat(Animator2 animation) {
  }

  @Override
  public final void onAnimationStart(Animator2 animation) {
  }
}
