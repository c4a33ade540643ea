/*
 * Draws a rounded rectangle in one color over a slightly darker copy of itself, which leaves a
 * shadow strip along the bottom. The constructor derives the shadow color and builds both paints
 * once. draw() reuses two RectF objects, sized from the current bounds and the public
 * cornerRadius.
 */
package com.drarivik.launcher.theme;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class RoundRectDrawable extends Drawable {
    private int shadowColor;
    private RectF fillRect;
    private RectF shadowRect;
    private int color;
    private Paint fillPaint;
    private Paint shadowPaint;
    public float cornerRadius = 0.0f;

    public RoundRectDrawable(int color) {
        this.color = color;
        int alpha = Color.alpha(color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        // The shadow keeps the alpha and scales each channel to 90 percent, truncated, so red 200,
        // green 100, blue 5 becomes 180, 90, 4.
        this.shadowColor = Color.argb(alpha,
                Math.max((int) (((float) red) * 0.9f), 0),
                Math.max((int) (((float) green) * 0.9f), 0),
                Math.max((int) (((float) blue) * 0.9f), 0));
        this.fillPaint = new Paint();
        this.fillPaint.setColor(this.color);
        this.shadowPaint = new Paint();
        this.shadowPaint.setColor(this.shadowColor);
        this.fillRect = new RectF();
        this.shadowRect = new RectF();
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        this.shadowRect.set((float) bounds.left, (float) bounds.top, (float) bounds.right, (float) bounds.bottom);
        canvas.drawRoundRect(this.shadowRect, this.cornerRadius, this.cornerRadius, this.shadowPaint);
        // The fill stops cornerRadius short of the bottom, so with radius 8 the lowest 8 pixels
        // show the shadow; at radius 0 the fill covers the shadow completely.
        this.fillRect.set((float) bounds.left, (float) bounds.top, (float) bounds.right, ((float) bounds.bottom) - this.cornerRadius);
        canvas.drawRoundRect(this.fillRect, this.cornerRadius, this.cornerRadius, this.fillPaint);
    }

    /**
     * Alpha and color filter requests are ignored; the paints keep their constructor colors.
     */
    @Override
    public final void setAlpha(int i) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final int getOpacity() {
        return 0;
    }
}
