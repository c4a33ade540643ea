/*
 * Shrinks the text size until the text fits the width inside the compound paddings, measuring with
 * a private copy of the view's paint. It runs from onTextChanged with the current width, and from
 * onSizeChanged only when the width changes.
 */
package com.alterel.base.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.drarivik.ss5.util.DisplayMetricsUtil;

// Shrinks the text size so that the text fits the view's width
public class FontFitTextView extends TextView {
	
    /** 是否进行字体大小处理 */
    private boolean shouldFit = true;
    
    /** whether the text size has already been fitted */
    private boolean fitting = false;
    
    private TextPaint paint;
    /** 字体最小大小 */
    private float minTextSize;

    /** 构造方法 */
    public FontFitTextView(Context context) {
        super(context);
        init(context);
    }

    public FontFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        paint = new TextPaint();
        paint.set(this.getPaint());
        minTextSize = DisplayMetricsUtil.sp10ToPixels(context);
        
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Physical width in inches: e.g. 720 px at 320 xdpi is 2.25, under 3.0, so text is fitted;
        // wider screens skip fitting and cap the max width instead.
        shouldFit = (dm.widthPixels / dm.xdpi) < 3.0f;
        if (!shouldFit){
        	this.setMaxWidth(DisplayMetricsUtil.dp200ToPixels(context));
        }
    }
	
    private void fitTextToWidth(String text, int width) {
        // fitting is set below and never reset, so each view fits at most once; a width of 0, as
        // before the first layout, returns without using up that run.
        if (!shouldFit || width <= 0 || fitting) {
            return;
        }

        fitting = true;
        int drawableWidth = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        //重点!进行字体测量
        float textSize = getTextSize();
        paint.setTextSize(textSize);
        super.setEllipsize(null);
        // Steps down one pixel per pass; e.g. at 14 with a floor of 12, 14 is too wide, 13 is set
        // and measured, then 12 is clamped and ellipsized at the end without being measured.
        while (textSize > minTextSize && paint.measureText(text) >= drawableWidth) {
            textSize -= 1;
            if (textSize > minTextSize) {
                paint.setTextSize(textSize);
            } else {
                textSize = minTextSize;
                super.setEllipsize(TextUtils.TruncateAt.END);
                break;
            }
        }
        getPaint().setTextSize(textSize);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        fitTextToWidth(text.toString(), getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw) {
            fitTextToWidth(getText().toString(), w);
        }
    }
}
