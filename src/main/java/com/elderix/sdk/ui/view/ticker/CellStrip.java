/*
 * Builds and drives a row of up to four overlapping cells whose stretched middle images scroll to
 * random heights. create lays the cells out, aligned to the bottom, from a CellSource, and
 * setLayoutParams rescales them when the strip is resized. onStep, called repeatedly, starts a new
 * scroll on every cell at most every 190 ms and re-applies the requested visibility. onComplete
 * snaps every cell back to its base height, and the refresh methods swap every cell's middle image
 * between the source's loading and idle drawables.
 */
package com.elderix.sdk.ui.view.ticker;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.elderix.sdk.ui.view.card.CardCallback;
import com.elderix.sdk.ui.view.card.CardDisplayMode;
import com.elderix.sdk.ui.view.card.CardMarker;

public class CellStrip extends RelativeLayout implements CardCallback, CardMarker {
  /**
   * Slots stay null when creation stopped early, so every loop checks for null.
   */
  private final StripCell[] cells = new StripCell[4];
  private long lastVisibilityCheck = 0;
  private long lastRedrawTime = 0;
  private int baseWidth = 0;
  private int baseHeight = 0;
  private boolean visible = true;
  /**
   * Product of all resize ratios since creation, passed to each cell as an absolute scale because
   * cells recompute their sizes from the source.
   */
  private double totalScale = 1;

  private CellStrip(Context context) {
    super(context);
    CardDisplayMode mode = CardDisplayMode.NORMAL;
  }

  private CellStrip(Context context, byte unused) {
    this(context);
  }

  public final synchronized void refreshLoadingImages() {
    for(int i = 0;i < 4;i++)
      if(this.cells[i]!=null && this.cells[i].source!=null)
        this.cells[i].middleBitmap = StripCell.toBitmap(this.cells[i].source.getLoadingDrawable());
  }

  public final synchronized void refreshIdleImages() {
    for(int i = 0;i < 4;i++)
      if(this.cells[i]!=null && this.cells[i].source!=null)
        this.cells[i].middleBitmap = StripCell.toBitmap(this.cells[i].source.getIdleDrawable());
  }

  public static CellStrip create(Context context, CellSource source, android.widget.RelativeLayout.LayoutParams layoutParams) {
    CellStrip result = new CellStrip(context, (byte) 0);

    // This runs before any cell exists, so the call only records the base width and height.
    result.setLayoutParams(layoutParams);

    for(int i = 0;i < 4;i++) {
      // Any exception, such as from a null source or a non-bitmap drawable, ends the loop, so
      // later cells are not created.
      try {
        StripCell cell = new StripCell(context);

        cell.source = source;
        if(cell.source!=null) {
          cell.topBitmap = StripCell.toBitmap(source.getTopDrawable());
          cell.bottomBitmap = StripCell.toBitmap(source.getBottomDrawable());
          cell.middleBitmap = StripCell.toBitmap(source.getLoadingDrawable());
          cell.topRect = new RectF();
          cell.middleRect = new RectF();
          cell.bottomRect = new RectF();
          cell.applyScale(1.0);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(source.getCellWidth(), source.getCellHeight());

        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        cell.setLayoutParams(params);

        // Ids start at 1 so that the previous cell, with id i, is the RIGHT_OF anchor; the
        // negative margin overlaps the cells by the source's overlap.
        cell.setId(i + 1);
        // Each further cell sits right of the previous one, overlapping it
        if(i > 0) {
          params.addRule(RelativeLayout.RIGHT_OF, i);
          params.leftMargin = -source.getOverlap();
        }
        else {
          params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }

        result.cells[i] = cell;
        result.addView(cell);
      }
      catch(Exception e) {
        break;
      }
    }

    return result;
  }

  @Override
  public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
    super.setLayoutParams(layoutParams);

    // The first call only records the size; later calls scale the cells by the change relative to
    // the last recorded size.
    if(this.baseWidth != 0) {
      double scale = 1;
      // The height ratio wins, and the width ratio is used only when the height is unchanged or
      // not positive. Example: going from 100 to 150 high gives 1.5, turning a 40x100 cell into
      // 60x150.
      if(layoutParams.height > 0 && this.baseHeight > 0 && layoutParams.height!=this.baseHeight) {
        scale = (double)layoutParams.height / (double)this.baseHeight;
      }
      else if(layoutParams.width > 0 && this.baseWidth > 0 && layoutParams.width!=this.baseWidth) {
        scale = (double)layoutParams.width / (double)this.baseWidth;
      }

      this.totalScale *= scale;

      for(int i = 0;i < 4;i++) {
        StripCell cell = this.cells[i];

        if(cell!=null) {
          RelativeLayout.LayoutParams params = (LayoutParams) cell.getLayoutParams();

          params.width = (int)Math.floor(params.width * scale);
          params.height = (int)Math.floor(params.height * scale);

          if(i > 0)
            params.leftMargin = (int)Math.floor(params.leftMargin * scale);

          cell.applyScale(this.totalScale);
        }
      }
    }

    this.baseWidth = layoutParams.width;
    this.baseHeight = layoutParams.height;
  }

  @Override
  public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    this.visible = (visibility == View.VISIBLE);
  }

  @Override
  public final void onStep(final int time) {
    long now = System.currentTimeMillis();
    // Update animation
    if(now - this.lastRedrawTime > 190) {
      for(int i = 0;i < 4;i++)
        if(this.cells[i]!=null)
          this.cells[i].startScroll();

      this.lastRedrawTime = now;
    }

    // Re-apply the requested visibility
    if(System.currentTimeMillis() - this.lastVisibilityCheck >= 40) {
      if(this.visible) {
        if(this.getVisibility()!=View.VISIBLE)
          this.setVisibility(View.VISIBLE);
      }
      else {
        if(this.getVisibility()!=View.GONE)
          this.setVisibility(View.GONE);
      }
      this.lastVisibilityCheck = System.currentTimeMillis();
    }
  }

  @Override
  public final void onComplete() {
    for(int i = 0;i < 4;i++) {
      if(this.cells[i] != null) {
        this.cells[i].resetPosition();
        this.cells[i].invalidate();
      }
    }
  }
}
