/*
 * A single ring whose radius, stroke width and alpha are plain fields written by
 * RippleUpdateListener; onDraw paints a stroked circle centred on the size reported by its
 * RippleSizeSource.
 */
package com.alterel.permission.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public final class RippleCircleView extends View {

  float mRadius;
  float strokeWidth;
  private Paint paint;
  //Animated by opacity
  private int alpha;
  RippleSizeSource sizeProvider;

  public RippleCircleView(Context context, int color) {
    super(context);
    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(color);
  }

  public final void setRadius(float radius) {
    this.mRadius = radius;
  }

  public final void setStrokeWidth(float width) {
    this.strokeWidth = width;
  }

  /**
   * Converts a 0..1 fraction to 0..255 by truncating, so 0.5 gives 127; RippleUpdateListener
   * passes at most 0.5 here.
   */
  public final void setAlphaFraction(float alphaFactor) {
    this.alpha = (int) (255 * alphaFactor);
  }

  public final void setColor(int color) {
    this.paint.setColor(color);
  }

  @Override
  protected final void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    //Center of the ripple view
    float viewWidth = 0, viewHeight = 0;
    if (sizeProvider != null) {
      final float[] size = sizeProvider.getRippleSize();
      viewWidth = size[0];
      viewHeight = size[1];
    }
    // Just Draw ring
    paint.setStrokeWidth(strokeWidth);
    // Alpha is applied after any setColor call, so this field, not the colour's own alpha, decides
    // the ring's opacity.
    paint.setAlpha(alpha);
    // The stroke width is subtracted from the radius; with no size source the centre is (0,0).
    canvas.drawCircle(viewWidth / 2, viewHeight / 2, mRadius - this.strokeWidth, paint);
  }

}
