/*
 * Draws an image with a ring around it, for bitmap drawables only. Both constructors read a stroke
 * width from the RoundedImageView styleable, defaulting to 1. onDraw opens an offscreen layer,
 * strokes the ring with the drawable's own paint, lets ImageView draw the bitmap into the same
 * layer, then composites the layer. Other drawable types are drawn unchanged.
 */
package com.drarivik.screensavernew3.feed.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cmcm.chargemaster.R;
import com.drarivik.screensavernew.util.DisplayUtils;

public class ChargingPhaseImage extends ImageView {

    private float strokeWidth = 1;
    private RectF arcBounds;

    public ChargingPhaseImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcBounds = new RectF();
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
        if (arr != null) {
            // Reads index 14 of the styleable array, defaulting to 1 when the attribute is absent.
            strokeWidth = arr.getDimension(14, 1f);
            arr.recycle();
        }
    }

    /**
     * Reads the stroke width, as the two-argument constructor does.
     */
    public ChargingPhaseImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        arcBounds = new RectF();
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
        if (arr != null) {
            strokeWidth = arr.getDimension(14, 1f);
            arr.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // A recycled or missing bitmap skips all drawing, including the ImageView's own.
            if (bitmap != null && !bitmap.isRecycled()) {
                int saveFlags = Canvas.HAS_ALPHA_LAYER_SAVE_FLAG;
                int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, saveFlags);

                // This is the drawable's own paint, so the color, stroke style and alpha set here
                // stay on it for super.onDraw and for later draws.
                Paint paint = ((BitmapDrawable) drawable).getPaint();
                paint.setColor(Color.parseColor("#FF2C5AA9"));
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setDither(true);
                // Square bounds taken from the width and inset 2 px, so the ring fits a square
                // view.
                arcBounds.set(2, 2, getWidth() - 2, getWidth() - 2);

                paint.setStrokeWidth(DisplayUtils.dpToPx(strokeWidth));
                // A sweep of -360 starting from the top draws the full circle counterclockwise.
                canvas.drawArc(arcBounds, -90, -360, false, paint);
                paint.setStrokeWidth(DisplayUtils.dpToPx(strokeWidth));
                paint.setAlpha(72);
                canvas.drawArc(arcBounds, -90 - 360, -0, false, paint);
                super.onDraw(canvas);
                canvas.restoreToCount(saveCount);
            }
        } else {
            super.onDraw(canvas);
        }
    }

}
