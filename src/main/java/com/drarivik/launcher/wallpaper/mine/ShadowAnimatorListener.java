/*
 * Ends the highlight animation of a CustomWallpaperShadowView. A normal end calls
 * onHighlightAnimationEnd and posts a redraw. An end that follows a cancel only clears the view's
 * pendingRedraw flag, which onAnimationCancel set.
 */
package com.drarivik.launcher.wallpaper.mine;

import android.animation.Animator;

final class ShadowAnimatorListener implements Animator.AnimatorListener {
  private CustomWallpaperShadowView view;

  ShadowAnimatorListener(CustomWallpaperShadowView view) {
    super();
    this.view = view;
  }

  @Override
  public final void onAnimationEnd(final Animator animator) {
    if (!view.pendingRedraw) {
      view.onHighlightAnimationEnd();
      view.postInvalidate();
    } else {
      view.pendingRedraw = false;
    }
  }

  @Override
  public final void onAnimationStart(final Animator animator) {

  }

  @Override
  public final void onAnimationCancel(final Animator animator) {
    view.pendingRedraw = true;
  }

  @Override
  public final void onAnimationRepeat(final Animator animator) {

  }
}
