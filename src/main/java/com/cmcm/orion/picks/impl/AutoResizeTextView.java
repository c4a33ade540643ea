/*
 * Shrinks a TextView's text size during measuring until the whole text, measured as one run, fits
 * within the width given by the measure spec, or until a minimum size is reached. Each loop pass
 * measures the full text with the view's own paint and lowers the size by one density unit. Normal
 * TextView measuring then runs with the reduced paint.
 */
package com.cmcm.orion.picks.impl;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cmcm.orion.utils.ScreenUtils;

public class AutoResizeTextView extends TextView {

    /**
     * Minimum size in density-independent units. The loop stops once the size is at or below this
     * value times the screen density, for example 48 px at density 3.
     */
    private float minTextScale = 16.0f;  //最小的缩小字体

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        float textWidth = 0;
        CharSequence charSequence = getText();
        float textSize = getTextSize();

        // Example at density 3 with a starting size of 60 px: the size goes 57, 54, 51, 48 and
        // then stops at the floor, even if the text is still too wide.
        while (textSize > ScreenUtils.getDensity(getContext()) * minTextScale) {

            TextPaint textPaint = getPaint();  // 获得该视图的画笔
            textWidth = textPaint.measureText(charSequence, 0, charSequence.length());
            new StringBuilder("onMeasure: textViewWidth = ")
                    .append(MeasureSpec.getSize(widthMeasureSpec));
            // textviews的最大宽度是否足以显示文本
            //关键部分 判断宽度是否满意
            if (textWidth > MeasureSpec.getSize(widthMeasureSpec)) {
                textSize = textSize - ScreenUtils.getDensity(getContext());
                // The size is set on the paint itself, so the next measureText call in the loop
                // uses the smaller size.
                textPaint.setTextSize(textSize); // 更新画笔
            } else {

                break;

            }
        }
        // Measuring runs with whatever size the loop left on the paint.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
