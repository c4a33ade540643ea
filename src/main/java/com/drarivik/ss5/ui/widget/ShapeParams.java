/*
 * Holds size, padding, radius and drawable settings for a shape, built through create() with a
 * screen density. create() sets the four int padding fields to 2 dp scaled by density and sets a
 * separate padding Rect to zeros. The horizontal, vertical and hasPadding queries read only that
 * Rect. resolveWidth and resolveHeight fall back from an explicit size, to the drawable's positive
 * intrinsic size, to 24 dp times density.
 */
package com.drarivik.ss5.ui.widget;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class ShapeParams implements Cloneable {
    private float density;
    boolean hasStroke;
    /**
     * -1 means no explicit size, leaving resolveWidth and resolveHeight to derive one.
     */
    int intrinsicHeight = -1;
    int intrinsicWidth = -1;
    int paddingBottom;
    int paddingLeft;
    int paddingRight;
    int paddingTop;
    Drawable normalDrawable = null;
    Drawable pressedDrawable = null;
    Drawable drawable = null;
    Rect padding = null;
    /**
     * Any negative value means unset, and getRadius then returns the default 999.
     */
    float mRadius = -1.0f;
    float elevation = 0.0f;

    private ShapeParams() {
        // The default colors are read here but not used.
        int primaryColor = WidgetDefaults.primaryColor;
        int borderColor = WidgetDefaults.borderColor;
        int backgroundColor = WidgetDefaults.backgroundColor;
        int pressedColor = WidgetDefaults.pressedColor;
    }

    public static ShapeParams create(float density) {
        ShapeParams shapeParams = new ShapeParams();
        shapeParams.density = density;
        // density must be assigned first, because getDefaultPadding multiplies by it; at density
        // 3.0 each side gets (int)(2 * 3.0) = 6 px.
        shapeParams.setAllPadding(shapeParams.getDefaultPadding());
        shapeParams.padding = new Rect(WidgetDefaults.zeroValue, WidgetDefaults.zeroValue, WidgetDefaults.zeroValue, WidgetDefaults.zeroValue);
        return shapeParams;
    }

    public final void setPadding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
    }

    public final void setAllPadding(int padding) {
        setPadding(padding, padding, padding, padding);
    }

    public final int getDefaultPadding() {
        // The cast truncates, so density 1.5 gives 3 and density 0.75 gives (int)1.5 = 1.
        return (int) (WidgetDefaults.defaultPaddingDp * this.density);
    }

    public final float getRadius() {
        if (this.mRadius < 0.0f) {
            return WidgetDefaults.defaultRadius;
        }
        return this.mRadius;
    }

    public final int getHorizontalPadding() {
        return this.padding.left + this.padding.right;
    }

    public final int getVerticalPadding() {
        return this.padding.top + this.padding.bottom;
    }

    public final boolean hasPadding() {
        // True when the Rect's four sides do not sum to zero, which with non-negative sides means
        // at least one side is set.
        return (this.padding.left + this.padding.right) + (this.padding.top + this.padding.bottom) != 0;
    }

    /**
     * An explicit width of 0 or more wins; otherwise a drawable's positive intrinsic width is
     * used; otherwise the result is 24 dp times density, so density 2.0 gives 48 px. A density of
     * 0 or less throws only when this last step is reached.
     */
    final int resolveWidth() {
        int i = this.intrinsicWidth;
        if (i < 0) {
            if (this.drawable != null) {
                int intrinsicWidth = this.drawable.getIntrinsicWidth();
                if (intrinsicWidth > 0) {
                    return intrinsicWidth;
                }
            }
            if (this.density <= 0.0f) {
                throw new IllegalArgumentException("density must be a positive number");
            }
            return (int) (SizeDefaults.defaultSizeDp * this.density);
        }
        return i;
    }

    /**
     * Same fallback order as resolveWidth, applied to height.
     */
    final int resolveHeight() {
        int i = this.intrinsicHeight;
        if (i < 0) {
            if (this.drawable != null) {
                int intrinsicHeight = this.drawable.getIntrinsicHeight();
                if (intrinsicHeight > 0) {
                    return intrinsicHeight;
                }
            }
            if (this.density <= 0.0f) {
                throw new IllegalArgumentException("density must be a positive number");
            }
            return (int) (SizeDefaults.defaultSizeDp * this.density);
        }
        return i;
    }
}
