/*
 * Draws a vertical stack of three bitmaps anchored to the bottom of the cell: a top image, a
 * middle image stretched to middleHeight, and a bottom image. applyScale derives pixel sizes from
 * the source. startScroll animates middleHeight from the last settled value to a random height,
 * which moves the top image up or down. resetPosition stops that animation and returns the cell to
 * its base height.
 */
package com.elderix.sdk.ui.view.ticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.Random;

final class StripCell extends View {
  /**
   * Height the last finished scroll reached; the next scroll starts from it.
   */
  int settledOffset = 0;
  private int topOffset = 0;
  private int randomRange = 0;
  private int cellWidth = 0;
  private int imageHeight = 0;
  private int cellHeight = 0;
  private CellScrollAnimation animation = null;
  CellSource source = null;
  Bitmap topBitmap = null;
  Bitmap bottomBitmap = null;
  Bitmap middleBitmap = null;
  float middleHeight = 0;
  private float totalHeight = 0;
  private float startY = 0;
  RectF topRect = null;
  RectF middleRect = null;
  RectF bottomRect = null;

  public StripCell(Context context) {
    super(context);
  }

  public final void applyScale(double scale) {
    if(this.source!=null) {
      this.cellWidth = (int)Math.floor(this.source.getCellWidth() * scale);
      this.imageHeight = (int)Math.floor(this.source.getImageHeight() * scale);
      this.cellHeight = (int)Math.floor(this.source.getCellHeight() * scale);
      this.settledOffset = (int)Math.floor(this.source.getBaseOffset() * scale);
      this.topOffset = (int)Math.floor(this.source.getBaseOffset() * scale);
      // Example: a cell height of 100, a base offset of 10 and an image height of 20 give a range
      // of 70, so scrolls pick heights from 10 to 79.
      this.randomRange = this.cellHeight - this.topOffset - (int)Math.floor(this.source.getImageHeight() * scale);
      this.middleHeight = this.topOffset;
    }
  }

  static Bitmap toBitmap(Drawable drawable) {
    if(drawable!=null) {
      // Only bitmap drawables are accepted; any other type fails this cast.
      BitmapDrawable bd = (BitmapDrawable)drawable;
      Bitmap bitmap = bd.getBitmap();
      if (bitmap!=null && !bitmap.isRecycled())
        return bitmap;
    }
    return null;
  }

  @Override
  protected final void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // Calculate position
    this.totalHeight = (this.imageHeight * 2) + this.middleHeight;
    // Example: a cell of 100, an image of 20 and a middle of 30 give a total of 70 and a startY of
    // 30, so the top spans 30 to 50, the middle 50 to 80 and the bottom 80 to 100.
    this.startY = this.cellHeight - this.totalHeight;

    // Top
    if(this.topBitmap!=null && !this.topBitmap.isRecycled()) {
      this.topRect.set(0, this.startY, this.cellWidth, this.startY + this.imageHeight);
      canvas.drawBitmap(this.topBitmap, null, this.topRect, null);
    }

    // Middle
    if(this.middleBitmap!=null && !this.middleBitmap.isRecycled()) {
      this.middleRect.set(0, this.startY + this.imageHeight, this.cellWidth, this.startY + this.imageHeight + this.middleHeight);
      canvas.drawBitmap(this.middleBitmap, null, this.middleRect, null);
    }

    // Bottom
    if(this.bottomBitmap!=null && !this.bottomBitmap.isRecycled()) {
      this.bottomRect.set(0, this.startY + this.imageHeight + this.middleHeight, this.cellWidth, this.cellHeight);
      canvas.drawBitmap(this.bottomBitmap, null, this.bottomRect, null);
    }
  }

  public final synchronized void resetPosition() {
    this.clearAnimation();
    this.middleHeight = this.topOffset;
  }

  public final synchronized boolean startScroll() {
    // Random.nextInt needs randomRange above zero, so applyScale must have run with a cell taller
    // than the offset plus the image.
    int offset = this.topOffset + new Random().nextInt(this.randomRange);

    this.animation = new CellScrollAnimation(this, offset, this.settledOffset);
    this.animation.setAnimationListener(new CellAnimationListener(this, offset));
    this.startAnimation(this.animation);

    return true;
  }
}
