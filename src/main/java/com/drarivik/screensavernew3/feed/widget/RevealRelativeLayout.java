package com.drarivik.screensavernew3.feed.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.alterel.theme.lockscreen.chargemaster.R;

/**
 * Paints a filled circle centred on the view under the children. radius is a fraction of half the
 * width, so 1.0 spans the full width.
 */
public class RevealRelativeLayout extends RelativeLayout {
    private float radius = 1.0f;
    private Paint paint;
    private boolean circleDrawn;

    public RevealRelativeLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
    }

    public RevealRelativeLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        circleDrawn = false;
        super.dispatchDraw(canvas);
    }

    @Override
    protected boolean drawChild(final Canvas canvas, final View child, final long drawingTime) {
        try {
            // Restored in finally so the canvas save count stays balanced even if child drawing
            // throws.
            canvas.save();

            paint.setColor(getResources().getColor(R.color.cv));
            // Drawn once, before the first child, so the children cover it.
            if (!circleDrawn) {
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius * getWidth() / 2.0f, paint);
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

    public void setRadius(final float radius) {
        this.radius = radius;
        // Invalidates so the new radius shows on the next frame.
        this.invalidate();
    }
}
