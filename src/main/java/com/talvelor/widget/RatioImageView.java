/*
 * An image view that sets its height from its width by an XML ratio and, when a positive stroke
 * width is given, draws a rectangular border over the image. The border paint is created in the
 * constructor only when the stroke width is positive. onDraw checks the same condition before
 * using it.
 */
package com.talvelor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cmcm.chargemaster.R;

public class RatioImageView extends ImageView {

    private final float ratio;
    private final int strokeWidth;
    private final int strokeColor;
    private Paint borderPaint;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray imgAttr = context.obtainStyledAttributes(attrs, R.styleable.ImageRatioLayout);
        // indices: 2 ratio, 0 stroke width, 1 stroke color
        ratio = imgAttr.getFloat(2, 2);
        strokeWidth = imgAttr.getDimensionPixelSize(0, 0);
        strokeColor = imgAttr.getColor(1, Color.WHITE);
        if (strokeWidth>0) {
            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setColor(strokeColor);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(strokeWidth);
        }
        imgAttr.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, width 400 and ratio 2 give an exact height of 200. A non-positive ratio
        // keeps the parent's height spec.
        int newHeight = (ratio > 0f) ? MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) / ratio),
                MeasureSpec.EXACTLY) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, newHeight);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
            // The border is drawn only when there is a drawable, so an empty view shows no frame.
            if (getDrawable() != null && strokeWidth > 0) {
                // A stroke is centred on the rectangle edge, so insetting by half the width keeps
                // the whole line inside the view. With stroke 4, the rect is inset 2 and the line
                // spans pixels 0 to 4.
                final int offset = strokeWidth / 2;
                canvas.drawRect(offset, offset, getWidth() - offset, getHeight() - offset, borderPaint);
            }
        } catch (Exception e) {
            // Errors while drawing are printed instead of being thrown out of the draw pass.
            e.printStackTrace();
        }
    }
}
