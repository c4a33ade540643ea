/*
 * ImageView that behaves like its parent except that it redraws itself whenever its drawable state
 * changes.
 */
package com.talvelor.sideslip.sideslipwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SideGuideImageView extends ImageView {
    public SideGuideImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SideGuideImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public void setDefaultImageResId(int resId) {
    }

    public void setErrorImageResId(int resId) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Runs after super has updated the drawables, and schedules a redraw so a new pressed or
        // focused state shows at once.
        invalidate();
    }
}
