/*
 * Records where a cell's scroll ended, so the next scroll of that cell starts from the height the
 * last one reached.
 */
package com.elderix.sdk.ui.view.ticker;

import android.view.animation.Animation;

final class CellAnimationListener implements Animation.AnimationListener {
  private StripCell cell = null;
  private int targetOffset = 0;

  CellAnimationListener(StripCell self, int targetOffset) {
    this.cell = self;
    this.targetOffset = targetOffset;
  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    this.cell.settledOffset = this.targetOffset;
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {
  }

  @Override
  public final void onAnimationStart(Animation animation) {
  }
}
