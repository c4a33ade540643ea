package com.talvelor.sideslip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.drarivik.screensavernew.util.DisplayUtils;

/**
 * ImageView that builds two radial oval gradient drawables sized from the screen width. Both
 * constructors reset the fields and then call init, which sets mSize to the screen width. onDraw
 * only delegates to ImageView.
 */
public class SideslipBgView extends ImageView {
    
    private int mSize;
    private GradientDrawable mBottomGradient;
    private GradientDrawable mTopGradient;

    /**
     * Top gradient colors, running from opaque to fully transparent.
     */
    private int[] mDefaultColors = {
        0xFF9DCBFF, 0x00000000
    };
    
    public SideslipBgView(Context context) {
        super(context);
        Color.rgb(74, 161, 241);
        mTopGradient = null;
        mBottomGradient = null;
        // This 720 is only a starting value; init replaces it with the screen width.
        mSize = 720;
        init();
     }
    
    public SideslipBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Color.rgb(74, 161, 241);
        mTopGradient = null;
        mBottomGradient = null;
        mSize = 720;
        init();
    }

    @Override 
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void init() {
        mSize = DisplayUtils.getScreenWidth();
        DisplayUtils.getScreenHeight();
        mTopGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, mDefaultColors);
        mTopGradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        // Integer arithmetic; for a 1080 px width the bounds are 1620 x 1620 and the radius is
        // 810.
        mTopGradient.setBounds(0, 0, mSize * 3 / 2, mSize * 3 / 2);
        mTopGradient.setShape(GradientDrawable.OVAL);
        mTopGradient.setGradientRadius(mSize * 3 / 4);
        int[] col1 = {0xFF3494FF, 0x00000000};
        mBottomGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, col1);
        mBottomGradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        // For a 1080 px width the bounds are 216 x 216 and the radius is also 216.
        mBottomGradient.setBounds(0, 0, mSize / 5, mSize / 5);
        mBottomGradient.setShape(GradientDrawable.OVAL);
        mBottomGradient.setGradientRadius(mSize / 5);
    }
}
