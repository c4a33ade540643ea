/*
 * Finishes a fit animation on a WallpaperClipImageView: after a normal end it drops animatedMatrix
 * so draw falls back to currentMatrix and commits the target matrix there. After a cancel it only
 * clears its flag; either way it detaches the animator from the view.
 */
package com.drarivik.launcher.wallpaper.mine;

import android.animation.Animator;
import android.graphics.Matrix;

final class ImageAnimatorListener implements Animator.AnimatorListener {
  private boolean cancelled;
  private Matrix matrix;
  private WallpaperClipImageView view;

  ImageAnimatorListener(WallpaperClipImageView view, Matrix matrix) {
    super();
    this.view = view;
    this.matrix = matrix;
    this.cancelled = false;
  }

  @Override
  public final void onAnimationStart(final Animator animator) {

  }

  @Override
  public final void onAnimationEnd(final Animator animator) {
    if (!cancelled) {
      view.animatedMatrix = null;
      view.currentMatrix.set(matrix);
      view.invalidate();
    } else {
      cancelled = false;
    }
    view.animator = null;
  }

  @Override
  public final void onAnimationCancel(final Animator animator) {
    // Animator calls onAnimationEnd after onAnimationCancel, so this flag stops that end call from
    // committing a target that was abandoned.
    cancelled = true;
  }

  @Override
  public final void onAnimationRepeat(final Animator animator) {

  }
}
