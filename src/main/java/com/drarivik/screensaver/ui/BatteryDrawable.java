/*
 * Draws a battery icon as a stroked outline with a top cap, then either a bottom-up fill sized by
 * the drawable level or, for levels above 100, a bolt shape. onBoundsChange builds the outline,
 * bolt and fill geometry once per size change, so draw only reads it. A level change from the
 * framework calls onLevelChange, which invalidates so draw runs again.
 */
package com.drarivik.screensaver.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Battery outline whose fill follows the level; above 100 a bolt is drawn instead.
 */
public class BatteryDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path outlinePath = new Path();
    private final Path boltPath = new Path();
    private final RectF fillRect = new RectF();
    private final float mDensity;
    private final int mWidth;
    private final int mHeight;

    public BatteryDrawable(Context context, int width, int height) {
        mDensity = context.getResources().getDisplayMetrics().density;
        mWidth = width;
        mHeight = height;

        // ARGB literal: white with alpha 0xc0 of 0xff, so the icon is partly see-through.
        paint.setColor(0xc0ffffff);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // One density-independent pixel wide.
        paint.setStrokeWidth(mDensity * 1);
    }

    @Override
    public void draw(Canvas c) {
        // One paint serves both outline and fill, so the style is switched on every draw.
        paint.setStyle(Paint.Style.STROKE);
        c.drawPath(outlinePath, paint);

        final int level = getLevel();

        paint.setStyle(Paint.Style.FILL);
        if (level > 100) {
            c.drawPath(boltPath, paint);
        } else {
            // Fill height is level percent of the fill rect; with a 40 px tall rect and level 25
            // the top sits 10 px above the bottom, and level 0 gives an empty rect.
            c.drawRect(fillRect.left, fillRect.bottom - (level * fillRect.height() / 100),
                       fillRect.right, fillRect.bottom, paint);
        }
    }

    @Override
    public int getAlpha() {
        return paint.getAlpha();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getIntrinsicWidth() {
        return mWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mHeight;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        final float w = (float) bounds.width();
        final float h = (float) bounds.height();
        // Padding of 6 dp on every side.
        final float padding = 6 * mDensity;

        final float contentH = h - 2 * padding;
        final float contentW = w - 2 * padding;

        // Cap is a third of the body width and a third of that tall; bounds 30x60 at density 1
        // give contentW 18, capW 6, capH 2, l 6, r 24, t 8, b 54.
        final float capW = contentW / 3;
        final float capH = capW / 3;

        final float l = bounds.left + (w - contentW) / 2;
        final float r = l + contentW;
        final float t = bounds.top + (h - contentH) / 2 + capH;
        final float b = t + contentH - capH;

        // Traces the body from t to b with the cap rising capH above t over the middle third.
        outlinePath.reset();
        outlinePath.moveTo(l, t);
        outlinePath.lineTo(l + capW, t);
        outlinePath.lineTo(l + capW, t - capH);
        outlinePath.lineTo(r - capW, t - capH);
        outlinePath.lineTo(r - capW, t);
        outlinePath.lineTo(r, t);
        outlinePath.lineTo(r, b);
        outlinePath.lineTo(l, b);
        outlinePath.close();

        // Bolt vertices are multiples of a ninth of contentW; contentW 18 gives cw 2 and a first
        // vertex at (23, 15).
        float cw = contentW / 9;
        boltPath.reset();
        boltPath.moveTo(11.5f * cw, 7.5f * cw);
        boltPath.lineTo(8.5f * cw, 7.5f * cw);
        boltPath.lineTo(7.5f * cw, 12.5f * cw);
        boltPath.lineTo(9.5f * cw, 12.5f * cw);
        boltPath.lineTo(8.5f * cw, 18.5f * cw);
        boltPath.lineTo(12.5f * cw, 10.5f * cw);
        boltPath.lineTo(10.5f * cw, 10.5f * cw);
        boltPath.close();

        // The fill matches the body, inset by one dp so it sits inside the stroke.
        fillRect.set(l, t, r, b);
        fillRect.inset(mDensity, mDensity);
        if (mDensity <= 1.5f) {
            // align to map exactly to physical pixels for the fill rect
            fillRect.left = Math.round(fillRect.left);
        }

        // Redraws with the new geometry.
        invalidateSelf();
    }

    @Override
    protected boolean onLevelChange(int level) {
        // Returning true reports that the drawable's appearance changed.
        invalidateSelf();
        return true;
    }

}
