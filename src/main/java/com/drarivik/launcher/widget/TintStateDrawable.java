/*
 * Wraps one content drawable so that it is always the thing drawn. The state list only decides
 * which colour filter is applied to it. Pressed or focused states select a placeholder
 * ColorDrawable, and onStateChange reads that choice to pick the highlight filter. Any other state
 * selects the content itself and gets the normal filter, or no filter at all. Filters come from
 * the two arrays when they are given, otherwise from the single colour and mode.
 */
package com.drarivik.launcher.widget;

import android.graphics.Canvas;
import android.graphics.PorterDuff.Mode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 提供颜色渲染功能的StateListDrawable。
 */
public final class TintStateDrawable extends StateListDrawable {
    private Drawable contentDrawable;
    private Drawable highlightDrawable;

    private int color = 0xFF888888;
    private Mode mode = Mode.MULTIPLY;

    private int[] colorFilters; // 为了保持兼容性,为null时才使用上面的定义
    private Mode[] filterModes; // colorFilters不为null时该参数必须

    public TintStateDrawable(Drawable drawable) {
        setup(drawable);
    }

    public TintStateDrawable(Drawable drawable, int[] colors, Mode[] modes) {
        colorFilters = colors;
        filterModes = modes;
        setup(drawable);
    }

    private void setup(Drawable drawable) {
        contentDrawable = drawable;
        highlightDrawable = new ColorDrawable();

        // A StateListDrawable takes the first entry that matches, so pressed and focused must come
        // before enabled. The empty set matches any state and serves as the fallback.
        addState(new int[] { android.R.attr.state_pressed }, highlightDrawable);
        addState(new int[] { android.R.attr.state_focused }, highlightDrawable);
        addState(new int[] { android.R.attr.state_enabled }, drawable);
        addState(new int[] {}, drawable);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        if (contentDrawable != null) {
            // The bounds are copied to the content because draw paints it directly instead of
            // going through the current state drawable.
            contentDrawable.setBounds(left, top, right, bottom);
        }
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        // The superclass picks the new current drawable first, so getCurrent below already
        // reflects this state set.
        boolean flag = super.onStateChange(stateSet);

        if (contentDrawable != null) {
            // 注意这里不是简单的pressed state. focused也是有可能的.
            if (getCurrent() == highlightDrawable) {
                if (colorFilters != null) {
                    // Index 1 holds the highlight filter and index 0 the normal one, so both
                    // arrays need at least two entries.
                    contentDrawable.setColorFilter(colorFilters[1], filterModes[1]);
                } else {
                    contentDrawable.setColorFilter(color, mode);
                }
            } else {
                if (colorFilters != null) {
                    contentDrawable.setColorFilter(colorFilters[0], filterModes[0]);
                } else {
                    contentDrawable.clearColorFilter();
                }
            }
        }

        return flag;
    }

    /**
     * Only the content is ever painted. The highlight ColorDrawable exists solely as a marker for
     * getCurrent.
     */
    @Override
    public void draw(Canvas canvas) {
        // 不可依赖super.draw的语义.
        contentDrawable.draw(canvas);
    }
}
