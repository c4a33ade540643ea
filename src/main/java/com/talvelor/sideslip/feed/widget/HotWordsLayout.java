/*
 * Makes every item the grid currently has the same height. It first measures with a very large
 * AT_MOST height to learn the item widths, then remeasures each shorter child at the tallest
 * height with its width fixed. The grid's own height therefore comes from that large pass, not
 * from the height spec it was given.
 */
package com.talvelor.sideslip.feed.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 调整GridView在Item内容不等高时仍能等高，消除之后再视觉上的间隙.
 */
public class HotWordsLayout extends GridView{


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //不影响宽度的前提下，使用特大高度值测量，获取Item实际宽度后，高度不必等于此测量值，仅仅为了得到多半正确的宽度即可。
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(1073741823,
                MeasureSpec.AT_MOST));

        int maxHeight = 0;
        //找到测量时最大Item的高度
        for (int i = 0; i < getChildCount(); i++) {
            maxHeight = Math.max(maxHeight, getChildAt(i).getMeasuredHeight());
        }

        //将所有高度与最大高度不等的Item，重新调整测量，保持宽度不变，仅调整高度。
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            // With item heights 80, 120 and 100, the first and last are remeasured to exactly 120
            // and keep their widths.
            if (v.getMeasuredHeight() != maxHeight) {
                v.measure(MeasureSpec.makeMeasureSpec(v.getMeasuredWidth(),
                        MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY));
            }
        }
    }

    public HotWordsLayout(Context context) {
        this(context, null);
    }

    public HotWordsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, with a default style of 0.
     */
    public HotWordsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
