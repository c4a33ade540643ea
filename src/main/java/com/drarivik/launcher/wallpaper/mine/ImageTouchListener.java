/*
 * Turns touch gestures on the clip area into pan and pinch-zoom changes to the image view's
 * matrix, through mode values kept on the view. A press inside the clip rect starts drag mode 0
 * and records the start point and matrix. A second finger inside it switches to zoom mode 1 and
 * records the finger spacing. Any lift or cancel sets mode -1, which makes moves do nothing. Each
 * move rebuilds the matrix from startMatrix plus the clamped offset or scale the view computes, so
 * changes do not build up across events.
 */
package com.drarivik.launcher.wallpaper.mine;

import android.view.MotionEvent;
import android.view.View;

final class ImageTouchListener implements View.OnTouchListener {
  private WallpaperClipImageView view;

  ImageTouchListener(WallpaperClipImageView view) {
    super();
    this.view = view;
  }

  @Override
  public final boolean onTouch(final View view, final MotionEvent motionEvent) {
    switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_DOWN: {
        if (this.view.isInside(motionEvent)) {
          this.view.mMode = 0;
          this.view.startPoint.set(motionEvent.getX(), motionEvent.getY());
          this.view.startMatrix.set(this.view.currentMatrix);
          break;
        }
        this.view.mMode = -1;
        break;
      }
      case MotionEvent.ACTION_MOVE: {
        if (this.view.mMode == -1 || !this.view.isInside(motionEvent)) {
          break;
        }
        if (this.view.mMode == 0) {
          // Offsets run from the press point, not the previous move, because they are applied to
          // startMatrix.
          final float n = motionEvent.getX() - this.view.startPoint.x;
          final float n2 = motionEvent.getY() - this.view.startPoint.y;
          final float[] computeDrag = this.view.computeDrag(n, n2);
          // A zero result on both axes comes from no finger travel or from edges already at the
          // clip rect, and leaves the matrix untouched.
          if (computeDrag[0] == 0.0f && computeDrag[1] == 0.0f) {
            break;
          }
          this.view.tempMatrix.set(this.view.startMatrix);
          this.view.tempMatrix.postTranslate(computeDrag[0], computeDrag[1]);
          this.view.currentMatrix.set(this.view.tempMatrix);
          this.view.invalidate();
          break;
        } else {
          if (this.view.mMode == 1) {
            // The ratio is current spacing over spacing at the second press; for example 300 over
            // 200 asks for 1.5 before computeZoom clamps it.
            final float[] computeZoom = this.view.computeZoom(WallpaperClipImageView.spacing(motionEvent) / this.view.startDistance);
            this.view.tempMatrix.set(this.view.startMatrix);
            this.view.tempMatrix.postScale(computeZoom[0], computeZoom[0], computeZoom[3], computeZoom[4]);
            this.view.currentMatrix.set(this.view.tempMatrix);
            this.view.invalidate();
            // The correcting offsets are applied after the scale, so edges pulled inside the clip
            // rect by zooming out are pushed back to it.
            this.view.tempMatrix.postTranslate(computeZoom[1], computeZoom[2]);
            this.view.currentMatrix.set(this.view.tempMatrix);
            this.view.invalidate();
            break;
          }
          break;
        }
      }
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_POINTER_UP: {
        this.view.mMode = -1;
        break;
      }
      case MotionEvent.ACTION_POINTER_DOWN: {
        if (this.view.isInside(motionEvent)) {
          this.view.mMode = 1;
          this.view.startDistance = WallpaperClipImageView.spacing(motionEvent);
          this.view.midPoint.set((motionEvent.getX() + this.view.startPoint.x) / 2.0f, (motionEvent.getY() + this.view.startPoint.y) / 2.0f);
          this.view.startMatrix.set(this.view.currentMatrix);
          break;
        }
        break;
      }
    }
    // Returning true keeps the rest of the gesture coming, including presses outside the clip
    // rect.
    return true;
  }
}
