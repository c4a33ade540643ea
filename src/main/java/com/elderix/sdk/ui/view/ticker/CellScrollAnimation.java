/*
 * Animates a cell's middle height over 150 ms from endOffset toward startOffset, invalidating the
 * cell on each frame so it redraws.
 */
package com.elderix.sdk.ui.view.ticker;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class CellScrollAnimation extends Animation {
  private StripCell cell = null;
  private int startOffset = 0;
  private int endOffset = 0;
  private int distance = 0;

  public CellScrollAnimation(StripCell self, int startOffset, int endOffset) {
    this.cell = self;

    this.setDuration(150);
    this.startOffset = startOffset;
    this.endOffset = endOffset;
    this.distance = this.startOffset - this.endOffset;
  }

  @Override
  protected final void applyTransformation(float interpolatedTime, Transformation t) {
    super.applyTransformation(interpolatedTime, t);

    if(interpolatedTime < 1.0f) {
      // Example: endOffset 10 and startOffset 30 give a distance of 20, so at time 0.5 the height
      // is 20. The frame at 1.0 leaves the height unchanged, and the listener records startOffset
      // as the settled value.
      this.cell.middleHeight = this.endOffset + (int) (this.distance * interpolatedTime);
      this.cell.invalidate();
    }
  }
}
