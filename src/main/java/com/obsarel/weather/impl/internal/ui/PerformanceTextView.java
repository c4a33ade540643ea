/*
 * TextView that skips redundant work. setText passes text through only when it is empty or differs
 * from the current text, and RTL property changes are forwarded only when the layout direction
 * actually changes.
 */
package com.obsarel.weather.impl.internal.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 用来减少TextView的text设置次数，同时优化RTL属性
 */
public class PerformanceTextView extends TextView {

    /**
     * -1 matches no real layout direction, so the first callback is always forwarded.
     */
    private int lastRtlDirection = -1;

    public PerformanceTextView(Context context) {
        super(context);
    }

    public PerformanceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PerformanceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PerformanceTextView(Context context, AttributeSet attrs, int defStyleAttr,
                               int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setText(CharSequence src, BufferType type) {
        // Empty or null text always goes through, so clearing works. equals compares against
        // getText, so a String and a Spanned with the same characters still count as different.
        if (TextUtils.isEmpty(src) || !src.equals(getText())) {
            super.setText(src, type);
        }
    }

    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        if (lastRtlDirection != layoutDirection) {
            super.onRtlPropertiesChanged(layoutDirection);
            lastRtlDirection = layoutDirection;
        }
    }
}
