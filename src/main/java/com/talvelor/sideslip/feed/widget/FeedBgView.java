/*
 * Draws a placeholder skeleton of repeated 100 dp rows, each a white card with an accent square
 * and two accent bars. Nothing is drawn while the view is blank, which is its initial state.
 * setBgBlank redraws only when the value actually changes. Every coordinate is given in dp and
 * converted through DisplayUtils.
 */
package com.talvelor.sideslip.feed.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.screensavernew.util.DisplayUtils;

public class FeedBgView extends View {
	private Paint whitePaint = new Paint();
	private Paint accentPaint = new Paint();
	private boolean isBlank = true;

    public FeedBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        whitePaint.setColor(0xFFFFFFFF);
        accentPaint.setColor(context.getResources().getColor(R.color.mp));
    }

    public void setBgBlank(boolean isBlank) {
    	if (this.isBlank != isBlank) {
            this.isBlank = isBlank;
            invalidate();
    	}
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the measure mode and takes the larger of the offered size and a 255 × 110 dp
		// minimum.
		int baseWidth = MeasureSpec.getSize(widthMeasureSpec);
		int baseHeight = MeasureSpec.getSize(heightMeasureSpec);
        this.setMeasuredDimension(
        		Math.max(baseWidth, DisplayUtils.dpToPx(255)),
        		Math.max(baseHeight, DisplayUtils.dpToPx(110)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isBlank) {
        	return;
        }
        float virtualWidth = DisplayUtils.pxToDp(getWidth());
        // One extra row covers a partial last row: a 250 dp height gives 1 + 2 = 3 rows.
        int sectionCount = 1 + (int) (DisplayUtils.pxToDp(getHeight()) / 100);
        for (int idx = 0; idx < sectionCount; ++idx) {
            // Each card spans dp 10 to 100 of its 100 dp row, leaving a 10 dp gap above the next
            // card.
            drawBlock(canvas, whitePaint, 10, 10, (virtualWidth - 10), 100, 100 * idx);
            drawBlock(canvas, accentPaint, 20, 20, 120, 90, 100 * idx);
            drawBlock(canvas, accentPaint, 130, 20, (virtualWidth - 20), 35, 100 * idx);
        	drawBlock(canvas, accentPaint, 130, 45, 235, 60, 100 * idx);
        }
    }

    /**
     * Shifts down by offsetY dp, fills the dp rectangle, and restores the canvas so the next block
     * starts again from the view's origin.
     */
    private static void drawBlock(Canvas canvas, Paint paint, float left, float top, float right, float bottom, float offsetY) {
    	canvas.save();
        /** Translate to an offset (starting) position */
        canvas.translate(DisplayUtils.dpToPx(0), DisplayUtils.dpToPx(offsetY));
        canvas.drawRect(DisplayUtils.dpToPx(left), DisplayUtils.dpToPx(top), DisplayUtils.dpToPx(right), DisplayUtils.dpToPx(bottom), paint);
        /** Translate back to the origin */
        canvas.translate(DisplayUtils.dpToPx(-0), DisplayUtils.dpToPx(-offsetY));
        canvas.restore();
    }
}
