/*
 * Moves the highlight rectangle of a CustomWallpaperShadowView from one rectangle toward another
 * as a ValueAnimator runs, and posts a redraw each frame.
 */
package com.drarivik.launcher.wallpaper.mine;

import android.animation.ValueAnimator;
import android.graphics.Rect;

final class ShadowRectListener implements ValueAnimator.AnimatorUpdateListener {
  private Rect from;
  private Rect to;
  private CustomWallpaperShadowView view;

  ShadowRectListener(CustomWallpaperShadowView view, Rect from, Rect to) {
    super();
    this.view = view;
    this.from = from;
    this.to = to;
  }

  @Override
  public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
    // The animated value must be a Float, as ValueAnimator.ofFloat gives; each edge is
    // interpolated linearly and truncated, so at 0.5 a left edge going from 0 to 101 becomes 50.
    final Float n = (Float) valueAnimator.getAnimatedValue();
    //动画
    view.highlightRect.set(
        ((int) (from.left + (to.left - from.left) * n)),
        ((int) (from.top + (to.top - from.top) * n)),
        ((int) (from.right + (to.right - from.right) * n)),
        ((int) (from.bottom + (to.bottom - from.bottom) * n)));
    view.postInvalidate();
  }
}
