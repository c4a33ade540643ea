/*
 * An ImageView that paints a backdrop. It fills its whole area with a solid colour, then draws a
 * two-colour radial gradient circle anchored at the top-left corner with a blurred edge. Both
 * paints are built once by init, which both constructors call. onDraw reuses them and mRect, so
 * nothing is allocated per frame.
 */
package com.alterel.ui.widget;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageView;

public class MainBackBroundView extends ImageView
{

    private Paint backgroundPaint = new Paint();
    private Paint gradientPaint = new Paint();
    private Rect mRect = new Rect();

    public MainBackBroundView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public MainBackBroundView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        DisplayMetrics display = getContext().getResources().getDisplayMetrics();
        backgroundPaint.setColor(Color.parseColor("#00438d"));
        // The gradient is centred at the origin with a radius equal to the screen height in
        // pixels, and CLAMP holds the outer colour beyond that radius.
        RadialGradient radialGradient = new RadialGradient(0, 0, display.heightPixels, new int[]{Color.parseColor("#1b2557"),Color.parseColor("#4477cb")}, null , Shader.TileMode.CLAMP);
        // 80dp is converted to pixels for this screen. NORMAL paints the shape's inside and blurs
        // its edge.
        BlurMaskFilter blurFilter = new BlurMaskFilter(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, display), BlurMaskFilter.Blur.NORMAL);
        gradientPaint.setMaskFilter(blurFilter);
        gradientPaint.setShader(radialGradient);
        gradientPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRect(mRect, backgroundPaint);
        // The circle's radius is twice the view width, so a 540 px wide view gets a circle
        // reaching 1080 px from the corner, while the gradient's own radius stays at the screen
        // height.
        canvas.drawCircle(0, 0, getWidth() << 1 , gradientPaint);
    }
}
