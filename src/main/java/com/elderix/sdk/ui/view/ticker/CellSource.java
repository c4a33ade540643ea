/*
 * The sizes and images a strip's cells are drawn with: four drawables for the parts and states of
 * a cell, then the cell sizes, the strip's height and its margins.
 */
package com.elderix.sdk.ui.view.ticker;

import android.graphics.drawable.Drawable;

/** Images and sizes of the cells of a card's info strip. */
public interface CellSource {
    Drawable getTopDrawable();
    Drawable getBottomDrawable();
    Drawable getLoadingDrawable();
    Drawable getIdleDrawable();
    int getCellWidth();
    int getCellHeight();
    int getImageHeight();
    int getBaseOffset();
    int getOverlap();
    int getHeight();
    int getTopMargin();
    int getLeftMargin();
}
