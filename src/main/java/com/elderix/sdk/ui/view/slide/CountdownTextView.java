/*
 * Draws the whole seconds left of a video as text. Each progress step recomputes the count and
 * redraws only when it changes, and completion resets the count to the full duration.
 */
package com.elderix.sdk.ui.view.slide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.elderix.sdk.ui.view.card.CardCallback;

/** The seconds left of a video card's video, drawn in white at the given text size. */
public class CountdownTextView extends View implements CardCallback {
    private final int duration;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int remaining;

    public CountdownTextView(Context context, int duration, int textSize) {
        super(context);
        this.duration = duration;
        // Rounds up to whole seconds, so 14500 ms shows 15.
        this.remaining = (duration + 999) / 1000;
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        paint.setShadowLayer(1.5f, -1, 1, Color.BLACK);
    }

    public void setAlign(Paint.Align align) {
        paint.setTextAlign(align);
        invalidate();
    }

    @Override
    public void onStep(int position) {
        // The milliseconds left are rounded up to seconds and floored at 0. With duration 15000,
        // position 14001 gives 1; position 17000 gives (-2000 + 999) / 1000 = -1, clamped to 0.
        int left = Math.max(0, (duration - position + 999) / 1000);
        // Redraws only when the shown second changes, not on every step.
        if (left != remaining) {
            remaining = left;
            invalidate();
        }
    }

    @Override
    public void onComplete() {
        remaining = (duration + 999) / 1000;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The x position follows the alignment: right edge, centre or left. The baseline sits one
        // descent above the bottom, so descenders stay inside the view.
        float x = paint.getTextAlign() == Paint.Align.RIGHT ? getWidth() : paint.getTextAlign() == Paint.Align.CENTER ? getWidth() / 2f : 0;
        canvas.drawText(String.valueOf(remaining), x, getHeight() - paint.descent(), paint);
    }
}
