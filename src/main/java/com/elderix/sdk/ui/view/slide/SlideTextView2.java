/*
 * Runs a timed slide-out for a label driven by repeated onStep calls. The first step starts the
 * clock and hides the sibling views. At 3000 ms the label slides left by its own width over 1200
 * ms, and at 3400 ms the siblings fade in. SlideListener marks the label finished and hides it
 * when the slide ends; onComplete, or hiding the label before it finishes, rewinds the clock so
 * the sequence can run again.
 */
package com.elderix.sdk.ui.view.slide;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import com.elderix.sdk.ui.view.card.CardCallback;

public class SlideTextView2 extends TextView implements CardCallback {
  /**
   * While true, onStep returns at once and setVisibility no longer rewinds.
   */
  public boolean finished = false;

  private boolean visible = true;
  private boolean sliding = false;
  private boolean fadePending = true;
  public boolean cancelled = false;
  private long startTime = 0;
  public View[] siblingViews = null;

  public SlideTextView2(Context context) {
    super(context);
  }

  @Override
  public final void onStep(int value) {
    if(!this.visible)
      return;

    if(this.finished)
      return;

    long now = System.currentTimeMillis();
    // This value is unused while startTime is zero, which is the case the first branch takes.
    long elapsed = now - this.startTime;

    if(this.startTime == 0) {
      // Clears the flag a previous onComplete set, so this run's slide can finish.
      this.cancelled = false;
      this.startTime = now;

      if(this.siblingViews != null) {
        for(View view : this.siblingViews)
          view.setAlpha(0);
      }

      this.setTranslationX(0);
    }
    else if(!this.sliding && elapsed >= 3000) {
      this.sliding = true;

      this.animate().translationX(-this.getWidth()).setDuration(1200).setInterpolator(new AccelerateInterpolator()).setListener(new SlideListener(this));
    }
    else if(this.sliding && this.fadePending && elapsed >= 3400) {
      // The fade starts 400 ms into the 1200 ms slide and runs once per sequence.
      this.fadePending = false;

      if(this.siblingViews != null) {
        for(View view : this.siblingViews) {
          view.animate().alpha(1).setDuration(1000);
        }
      }
    }
  }

  /**
   * Rewinds timing so the next step restarts the sequence; an unfinished run's slide and fade are
   * cancelled, and it is flagged cancelled so the slide's end won't mark it finished.
   */
  @Override
  public final void onComplete() {
    this.clearAnimation();
    this.sliding = false;
    this.startTime = 0;
    this.fadePending = true;

    if(!this.finished) {
      this.cancelled = true;
      this.animate().cancel();
      this.setTranslationX(0);

      if(this.siblingViews != null) {
        for (View view : this.siblingViews) {
          view.animate().cancel();
          view.setAlpha(0);
        }
      }
    }
  }

  @Override
  public void setVisibility(int visibility) {
    super.setVisibility(visibility);

    this.visible = (visibility == VISIBLE);

    if(!this.finished) {
      if(!this.visible)
        this.onComplete();
      else
        this.setTranslationX(0);
    }
  }
}
