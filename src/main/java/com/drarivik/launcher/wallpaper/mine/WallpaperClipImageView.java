/*
 * Shows a bitmap through a matrix inside a crop rectangle from WallpaperClipHelper, and supplies
 * the clamping math for ImageTouchListener. fitImage sets the start scale so the image covers the
 * rectangle along its tighter axis, and can animate there through ClipAnimationListener and
 * ImageAnimatorListener. During a gesture, computeDrag and computeZoom measure against startMatrix
 * and keep the image edges outside the rectangle. Zoom is capped at five times the fitted scale.
 * mapRect reads only translation and the x scale, so every matrix here is built from uniform
 * scales and translations.
 */
package com.drarivik.launcher.wallpaper.mine;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class WallpaperClipImageView extends View {

  public Bitmap mBitmap;
  public WallpaperClipHelper clipHelper;
  /**
   * Gesture fields below are written by ImageTouchListener and read back here; mMode is -1 idle, 0
   * drag, 1 zoom.
   */
  PointF midPoint;
  ValueAnimator animator;
  Matrix currentMatrix;
  /**
   * Set only while a fit animation runs, and takes priority over currentMatrix for drawing.
   */
  Matrix animatedMatrix;
  /**
   * True when the image is wider in proportion than the clip rect, so height limits zooming out.
   */
  boolean fitHeight;
  /**
   * Scale chosen by the last fitImage, used as the reference for the zoom cap.
   */
  float baseScale;
  int mMode = -1;
  PointF startPoint;
  Matrix startMatrix;
  Matrix tempMatrix;
  float startDistance;
  View.OnTouchListener touchListener;

  public WallpaperClipImageView(final Context con, final AttributeSet attrs) {
    super(con, attrs);
    this.currentMatrix = new Matrix();
    this.fitHeight = false;
    this.baseScale = 1.0f;
    this.startPoint = new PointF();
    this.midPoint = new PointF();
    this.startMatrix = new Matrix();
    this.tempMatrix = new Matrix();
    this.touchListener = new ImageTouchListener(this);
    // A software layer is set, so the bitmap is drawn without hardware acceleration.
    this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
  }

  boolean isInside(final MotionEvent motionEvent) {
    // Coordinates are truncated to int before the test against the clip rect.
    return this.clipHelper.getRect().contains((int) motionEvent.getX(), (int) motionEvent.getY());
  }

  /**
   * Distance between the first two pointers, so the event must hold two; fingers 3 and 4 pixels
   * apart on the axes give 5.
   */
  static float spacing(final MotionEvent motionEvent) {
    final float n = motionEvent.getX(1) - motionEvent.getX(0);
    final float n2 = motionEvent.getY(1) - motionEvent.getY(0);
    return (float) Math.sqrt(n * n + n2 * n2);
  }

  public final void fitImage(final boolean b) {
    final RectF rectF = new RectF();
    // The starting rect and scale are taken from whichever matrix is on screen, so an animation
    // starts from the visible position.
    final float mapRect = this.mapRect((this.animatedMatrix != null) ? this.animatedMatrix : this.currentMatrix, rectF);
    final Matrix matrix = new Matrix();
    matrix.set((this.animatedMatrix != null) ? this.animatedMatrix : this.currentMatrix);
    matrix.reset();
    final float n = (float) this.mBitmap.getWidth() / this.mBitmap.getHeight();
    final float n2 = (float) this.clipHelper.getWidth() / this.clipHelper.getHeight();
    this.fitHeight = (n > n2);
    // Full mode keeps the bitmap at scale 1, centred horizontally on the clip rect and aligned to
    // its top.
    if (this.clipHelper.fullMode) {
      matrix.postTranslate((float) (this.clipHelper.getLeft() - (this.mBitmap.getWidth() - this.clipHelper.getWidth()) / 2), (float) this.clipHelper.getTop());
      this.baseScale = 1.0f;
    } else {
      float n3;
      // Example: a 2000x1000 bitmap in a 1000x1500 clip rect has ratio 2 over 0.67, so the scale
      // is 1500/1000 = 1.5. The image becomes 3000 wide and is shifted left by 1000 to centre it.
      if (n > n2) {
        n3 = (float) this.clipHelper.getHeight() / this.mBitmap.getHeight();
      } else {
        n3 = (float) this.clipHelper.getWidth() / this.mBitmap.getWidth();
      }
      final float n4 = this.mBitmap.getWidth() * n3;
      final float n5 = this.mBitmap.getHeight() * n3;
      matrix.postScale(n3, n3);
      matrix.postTranslate(this.clipHelper.getLeft() - (n4 - this.clipHelper.getWidth()) / 2.0f, this.clipHelper.getTop() - (n5 - this.clipHelper.getHeight()) / 2.0f);
      this.baseScale = n3;
    }
    // A running animation is cancelled first, so its end handler skips committing the old target
    // before the new one starts.
    if (b) {
      if (this.animator != null) {
        this.animator.cancel();
      }
      final RectF rectF2 = new RectF();
      final float mapRect2 = this.mapRect(matrix, rectF2);
      // The animator is a 500 ms 0-to-1 fraction; the update listener receives both scales and
      // rects, and the end listener commits the target matrix.
      this.animatedMatrix = new Matrix();
      this.animator = ValueAnimator.ofFloat(0.0f, 1.0f);
      this.animator.setDuration(500L);
      this.animator.addUpdateListener(new ClipAnimationListener(this, mapRect2, mapRect, rectF2, rectF));
      this.animator.addListener(new ImageAnimatorListener(this, matrix));
      this.animator.start();
    } else {
      this.currentMatrix.set(matrix);
      this.invalidate();
    }
  }

  @Override
  public void draw(final Canvas canvas) {
    // With no bitmap the view falls back to the default View drawing.
    if (this.mBitmap != null) {
      canvas.drawBitmap(this.mBitmap, (this.animatedMatrix != null) ? this.animatedMatrix : this.currentMatrix, null);
    } else {
      super.draw(canvas);
    }
  }

  float[] computeZoom(final float n) {
    final RectF rectF = new RectF();
    final float mapRect = this.mapRect(this.startMatrix, rectF);
    // Cap on the extra factor so that the total scale never exceeds five times baseScale; with
    // baseScale 0.5 and a start scale of 1.0 the factor may reach 2.5.
    final float n2 = 5.0f * this.baseScale / mapRect;
    final Rect rect = this.clipHelper.getRect();
    float left;
    // The floor is the factor that makes the image span the clip rect along its limiting axis,
    // e.g. clip height 1500 over image height 2000 gives 0.75.
    if (this.fitHeight) {
      left = (rect.bottom - rect.top) / (rectF.bottom - rectF.top);
    } else {
      left = (rect.right - rect.left) / (rectF.right - rectF.left);
    }
    float n3;
    if (n > n2) {
      n3 = n2;
    } else {
      n3 = n;
      if (n < left) {
        n3 = left;
      }
    }
    final PointF midPoint = new PointF();
    midPoint.set((rect.left + rect.right) / 2.0f, (rect.top + rect.bottom) / 2.0f);
    final Matrix set = new Matrix();
    set.set(this.startMatrix);
    // Zooming is about the clip rect centre, then the scaled rect is checked so that no image edge
    // sits inside the clip rect.
    set.postScale(n3, n3, midPoint.x, midPoint.y);
    this.mapRect(set, rectF);
    float n4;
    // A positive left gap gives a negative correction that moves the image back to the rect's left
    // edge, and the left side is checked before the right.
    if (rectF.left > rect.left) {
      n4 = rect.left - rectF.left;
    } else if (rectF.right < rect.right) {
      n4 = rect.right - rectF.right;
    } else {
      n4 = 0.0f;
    }
    float n5;
    if (rectF.top > rect.top) {
      n5 = rect.top - rectF.top;
    } else if (rectF.bottom < rect.bottom) {
      n5 = rect.bottom - rectF.bottom;
    } else {
      n5 = 0.0f;
    }
    // The result holds the factor, the x and y corrections, then the pivot x and y, in the order
    // ImageTouchListener reads them.
    return new float[] { n3, n4, n5, midPoint.x, midPoint.y };
  }

  final float mapRect(final Matrix matrix, final RectF rectF) {
    // Values 0, 2 and 5 are the x scale, x translation and y translation; height also uses the x
    // scale, and mBitmap must be set.
    final float[] array = new float[9];
    matrix.getValues(array);
    rectF.left = array[2];
    rectF.top = array[5];
    final float n = array[0];
    rectF.right = rectF.left + this.mBitmap.getWidth() * n;
    rectF.bottom = rectF.top + this.mBitmap.getHeight() * n;
    return n;
  }

  float[] computeDrag(final float n, final float n2) {
    final RectF rectF = new RectF();
    this.mapRect(this.startMatrix, rectF);
    final Rect rect = this.clipHelper.getRect();
    // Each bound is the gap from an image edge to the clip edge; the left and top gaps are the
    // furthest the image may move right or down.
    final float n3 = rect.top - rectF.top;
    final float n4 = rect.left - rectF.left;
    final float n5 = rect.bottom - rectF.bottom;
    final float n6 = rect.right - rectF.right;
    float n7;
    // Example: image left at -200 and clip left at 0 give a limit of 200, so a drag of 250 becomes
    // 200; the right gap gives the matching lower limit.
    if (n > n4) {
      n7 = n4;
    } else {
      n7 = n;
      if (n < n6) {
        n7 = n6;
      }
    }
    float n8;
    if (n2 > n3) {
      n8 = n3;
    } else {
      n8 = n2;
      if (n2 < n5) {
        n8 = n5;
      }
    }
    return new float[] { n7, n8 };
  }

  public void setSingleScreen(boolean b) {
    // clipHelper must be assigned before this is called; the image then animates to the new fit.
    this.clipHelper.fullMode = b;
    this.fitImage(true);
  }
}
