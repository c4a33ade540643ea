/*
 * Frame that pads its left and right by the same dimension. After drawing its children, it draws a
 * 1px line along its bottom edge, inset by that padding.
 */
package com.talvelor.sideslip.sideslipwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alterel.theme.lockscreen.chargemaster.R;

public class LineLayout extends FrameLayout {
    private Paint linePaint = new Paint(1);
    private int lineColor;
    private int mLeft;
    private int mRight;

    public LineLayout(Context context) {
        this(context, null);
    }

    public LineLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public LineLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.linePaint.setStrokeWidth(1.0f);
        this.lineColor = getResources().getColor(R.color.r7);
        this.linePaint.setColor(this.lineColor);
        this.mRight = getResources().getDimensionPixelOffset(R.dimen.fb);
        // The line reads mLeft and mRight, not the current padding, so later padding changes do
        // not move it.
        this.mLeft = this.mRight;
        setPadding(this.mLeft, 0, this.mRight, 0);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Subtracting half the stroke keeps the line inside the view: at height 48, it is drawn at
        // y 47.5.
        canvas.drawLine((float) this.mLeft, ((float) getMeasuredHeight()) - (this.linePaint.getStrokeWidth() / 2.0f), (float) (getMeasuredWidth() - this.mRight), ((float) getMeasuredHeight()) - (this.linePaint.getStrokeWidth() / 2.0f), this.linePaint);
    }
}
