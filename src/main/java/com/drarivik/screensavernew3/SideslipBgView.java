/*
 * An ImageView that builds two circular radial gradient drawables sized from the screen width.
 * Both constructors set the same defaults and call init, which replaces the 720 default with
 * DisplayUtils.getScreenWidth().
 */
package com.drarivik.screensavernew3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.drarivik.screensavernew.util.DisplayUtils;

public class SideslipBgView extends ImageView {
    private int baseSize;
    private GradientDrawable bigGradient;
    public SideslipBgView(Context context) {
        super(context);
        Color.rgb(74, 161, 241);
        
        this.bigGradient = null;
        this.smallGradient = null;
        this.baseSize =720;
        init();
    }

    public SideslipBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Color.rgb(74, 161, 241);
        
        this.bigGradient = null;
        this.smallGradient = null;
        this.baseSize =720;
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private GradientDrawable smallGradient;
    private void init() {
        // Integer math multiplies before dividing. For example, width 1080 gives the large
        // drawable 1620 by 1620 bounds and radius 810, and the small one 216 by 216 with radius
        // 216. Type and shape 1 are the values of RADIAL_GRADIENT and OVAL.
        this.baseSize = DisplayUtils.getScreenWidth();
        DisplayUtils.getScreenHeight();
        this.bigGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 
                -6435841, 0 });
        this.bigGradient.setGradientType(1);
        this.bigGradient.setBounds(0, 0, 
                this.baseSize * 3 / 2, this.baseSize * 3 / 2);
        this.bigGradient.setShape(1);
        this.bigGradient.setGradientRadius(this.baseSize * 3 / 4);
        this.smallGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 
                -13331201, 0 });
        this.smallGradient.setGradientType(1);
        this.smallGradient.setBounds(0, 0, 
                this.baseSize / 5, this.baseSize / 5);
        this.smallGradient.setShape(1);
        this.smallGradient.setGradientRadius(this.baseSize / 5);
    }

}
