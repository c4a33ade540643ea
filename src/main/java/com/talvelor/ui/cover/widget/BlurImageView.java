/*
 * ImageView with the three standard constructors whose dispatchDraw fills the canvas with a fully
 * transparent color after the normal child drawing.
 */
package com.talvelor.ui.cover.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BlurImageView extends ImageView {
    public BlurImageView(Context context) {
        super(context);
    }

    public BlurImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    protected void dispatchDraw(Canvas canvas) {
    	super.dispatchDraw(canvas);
		canvas.drawColor(Color.argb(0, 0, 0, 0));
    }
}
