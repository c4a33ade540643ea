/*
 * A frame layout that forces its height from its measured width divided by a ratio taken from XML
 * attributes. When the ratio is zero or absent, it measures normally.
 */
package com.talvelor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cmcm.chargemaster.R;

public class RatioFrameLayout extends FrameLayout {

    private final float ratio;

    public RatioFrameLayout(Context context) {
        this(context, null);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray imgAttr = context.obtainStyledAttributes(attrs, R.styleable.ImageRatioLayout);
        // index 2: width / height ratio
        ratio = imgAttr.getFloat(2, 0);
        imgAttr.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height becomes EXACTLY width divided by the ratio, truncated by the int cast. For
        // example, width 300 and ratio 1.5 give height 200. A non-positive ratio passes the
        // parent's height spec through unchanged.
        int newHeight = (ratio > 0f) ? MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) / ratio),
                MeasureSpec.EXACTLY) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, newHeight);
    }
}
