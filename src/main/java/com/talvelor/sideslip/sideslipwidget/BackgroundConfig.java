/*
 * Holds the size, margin, corner radius, padding and drawable settings for a widget background,
 * with sizes in pixels scaled by screen density. Instances come only from create, which stores the
 * density first because getDefaultMargin and the drawable size fallbacks multiply by it. It then
 * sets equal margins and a zero padding Rect. A negative width, height or radius means unset, and
 * the getters then fall back to the drawable's intrinsic size, a dp default or a large radius.
 */
package com.talvelor.sideslip.sideslipwidget;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class BackgroundConfig implements Cloneable {
    /**
     * Explicit drawable size in pixels; the constructor sets -1, which means use the drawable's
     * own size or the default.
     */
    int width, height;
    int marginLeft, marginTop, marginRight, marginBottom;
    /**
     * Below zero, mRadius means unset, and getRadius then returns WidgetDefaults.maxRadius.
     */
    float mRadius, elevation;
    Drawable normalDrawable = null, pressedDrawable = null;
    Drawable drawable = null;
    boolean visible;
    Rect padding;
    private float density;

    private BackgroundConfig() {
        int accentColor = WidgetDefaults.accentColor;
        int borderColor = WidgetDefaults.borderColor;
        int backgroundColor = WidgetDefaults.backgroundColor;
        int cardColor = WidgetDefaults.cardColor;
        marginLeft = marginTop = marginRight = marginBottom = 0;
        width = height = -1;
        mRadius = -1;
        elevation = 0;
    }

    public static BackgroundConfig create(float density) {
        BackgroundConfig config = new BackgroundConfig();
        config.density = density;
        // Must follow the density assignment, because with density still 0 the margin would be 0.
        // With density 2.0 the margin is (int)(2 * 2.0) = 4 pixels on each side.
        config.setUniformMargin(config.getDefaultMargin());
        config.padding = new Rect(WidgetDefaults.zero, WidgetDefaults.zero,
                WidgetDefaults.zero, WidgetDefaults.zero);
        return config;
    }

    public final void setMargins(int left, int top, int right, int bottom) {
        this.marginLeft = left;
        this.marginTop = top;
        this.marginRight = right;
        this.marginBottom = bottom;
    }

    public final void setUniformMargin(int margin) {
        setMargins(margin, margin, margin, margin);
    }

    public final int getDefaultMargin() {
        return (int) (WidgetDefaults.defaultMargin * density);
    }

    public final float getRadius() {
        return mRadius < 0 ? WidgetDefaults.maxRadius : mRadius;
    }

    public final int getHorizontalPadding() {
        return padding.left + padding.right;
    }

    public final int getVerticalPadding() {
        return padding.top + padding.bottom;
    }

    public final boolean hasPadding() {
        // Sums all four sides, so negative paddings that cancel out, such as left -2 and right 2,
        // also report no padding.
        return padding.left + padding.right + padding.top + padding.bottom != 0;
    }

    /**
     * Resolves the width in this order: the explicit width if not negative, else the drawable's
     * intrinsic width if positive, else iconSizeDp scaled by density, such as 24 * 3.0 = 72. It
     * throws only when it reaches that last step with a density that is not positive.
     */
    final int getDrawableWidth() {
        int ret = width;
        if (width < 0) {
            if (drawable != null) {
                ret = drawable.getIntrinsicWidth();
                if (ret > 0) {
                    return ret;
                }
            }
            if (density <= 0) {
                throw new IllegalArgumentException("density must be a positive number");
            }
            ret = (int) (DefaultSizes.iconSizeDp * density);
        }
        return ret;
    }

    /**
     * Uses the same order as getDrawableWidth, applied to the height and the intrinsic height.
     */
    final int getDrawableHeight() {
        int ret = height;
        if (height < 0) {
            if (drawable != null) {
                ret = drawable.getIntrinsicHeight();
                if (ret > 0) {
                    return ret;
                }
            }
            if (density <= 0) {
                throw new IllegalArgumentException("density must be a positive number");
            }
            ret = (int) (DefaultSizes.iconSizeDp * density);
        }
        return ret;
    }
}
