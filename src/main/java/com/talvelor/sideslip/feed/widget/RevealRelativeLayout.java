/*
 * Paints one filled circle centred behind the children, whose radius is width × radius / 2; the
 * default of 1 makes its diameter equal the width. dispatchDraw clears circleDrawn on each frame,
 * and the first drawChild call paints the circle so that every child covers it. With no children,
 * no circle is drawn. setRadius stores the value and redraws.
 */
package com.talvelor.sideslip.feed.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.alterel.theme.lockscreen.chargemaster.R;

public class RevealRelativeLayout extends RelativeLayout {
    private float radius = 1f;
    private Paint circlePaint = new Paint();
    private boolean circleDrawn;

    public RevealRelativeLayout(Context context) {
        super(context);
    }

    public RevealRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RevealRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        circleDrawn = false;
        super.dispatchDraw(canvas);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        try {
            // The save is undone in finally, so the canvas is restored even if drawing a child
            // throws.
            canvas.save();
            // The color is looked up again on every child draw.
            circlePaint.setColor(getResources().getColor(R.color.cu));
            // Painted once before the first child, so the children cover it. Radius 0.5 on a
            // 1080 px wide view gives a 270 px circle.
            if (!circleDrawn) {
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() * radius / 2, circlePaint);
                circleDrawn = true;
            }
            return super.drawChild(canvas, child, drawingTime);
        } finally {
            canvas.restore();
        }
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }
}
