/*
 * Custom view that draws one bitmap on black, scaled to fit the view while keeping its aspect
 * ratio, and centred.
 */
package com.drarivik.launcher.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ThemeImageView extends View {
    private Matrix matrix = new Matrix();
    private Bitmap mBitmap;
    private Paint paint;

    public ThemeImageView(Context context) {
        super(context);
        init();
    }


    public ThemeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
    }

    /**
     * Stores the bitmap and triggers a redraw; passing null stops the bitmap from being drawn.
     */
    public final void setBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap != null) {
            canvas.drawColor(0xff000000);
            matrix.reset();
            int bw = mBitmap.getWidth();
            int bh = mBitmap.getHeight();
            // The smaller factor makes the image fit. Example: a 1080x1920 view with a 540x1200
            // bitmap gives sx 2 and sy 1.6, so the scale is 1.6, the image is 864x1920, and it is
            // offset 108 px horizontally.
            float sx = (float) getWidth() / bw;
            float sy = (float) getHeight() / bh;
            float scale = Math.min(sx, sy);
            canvas.save();
            matrix.postScale(scale, scale);
            matrix.postTranslate((getWidth() - (scale * bw)) / 2, (getHeight() - (scale * bh)) / 2);
            canvas.drawBitmap(mBitmap, matrix, paint);
            canvas.restore();
        }
    }
}
