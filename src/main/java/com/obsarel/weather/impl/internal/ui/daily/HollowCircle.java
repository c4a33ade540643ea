/*
 * Draws an antialiased outlined oval that fills the view, with stroke width and color read from
 * XML attributes. The constructors read the attributes before building the Paint, and
 * onSizeChanged recomputes the bounds that onDraw strokes.
 */
package com.obsarel.weather.impl.internal.ui.daily;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.obsarel.weather.R;

public class HollowCircle extends View {

    private Paint paint;

    private float strokeWidth;
    private int strokeColor;

    private RectF ovalBounds;

    /**
     * Without attributes, width and color stay 0, which gives a hairline stroke in a transparent
     * color.
     */
    public HollowCircle(Context context) {
        super(context);
        initPaint();
    }

    public HollowCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaint();
    }

    public HollowCircle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        initPaint();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HollowCircle);
        strokeWidth = ta.getDimension(R.styleable.HollowCircle_obsarel_weather_stokenWidth, 0);
        strokeColor = ta.getColor(R.styleable.HollowCircle_obsarel_weather_stokenColor, 0);
        ta.recycle();
    }

    /**
     * The Paint takes color and width when it is created, so readAttributes must run first; the
     * null check keeps a second call from replacing the Paint.
     */
    private void initPaint() {
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(strokeColor);
            paint.setStrokeWidth(strokeWidth);
            paint.setStyle(Paint.Style.STROKE);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The oval is inset by the full stroke width, but the stroke is centered on the path,
        // which leaves half a stroke of margin. A 100x100 view with width 4 gets bounds 4..96, and
        // the stroke covers 2..98.
        final float adjustment = strokeWidth;
        ovalBounds = new RectF(adjustment, adjustment, getWidth() - adjustment, getHeight()
                - adjustment);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawOval(ovalBounds, paint);
    }
}
