/*
 * Draws one wallpaper bitmap centred in the view, scaled to fill either the view's width or its
 * height, using the full bitmap over the thumbnail whenever both are set. The scale is recomputed
 * in onMeasure, so setting a bitmap requests layout as well as a redraw. onDraw centres the scaled
 * image and multiplies the horizontal offset by one plus progress. Every touch event goes to a
 * GestureDetector built with a WallpaperGestureListener and is consumed.
 */
package com.drarivik.launcher.wallpaper;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class WallpaperImageView extends View {

    private ScaleType scaleType = ScaleType.WidthFirst;

    private Paint paint;

    private float measuredWidth, measuredHeight;
    private float scale, ratio;

    private float offsetX = 0, offsetY = 0;
    private long startTime = 0;

    private GestureDetector gestureDetector;

    /**
     * Horizontal shift factor used by onDraw; 0 leaves the image centred.
     */
    float progress = 0;

    private Bitmap thumbBitmap;
    Bitmap fullBitmap;

    private Matrix mMatrix = new Matrix();

    private int defaultScreen;
    private int totalScreens;


    WallpaperTapListener tapListener;

    public WallpaperImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        getScreenParams();

        gestureDetector = new GestureDetector(context, new WallpaperGestureListener(this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(widthSize, heightSize);

        if (thumbBitmap != null || fullBitmap != null) {
            Bitmap bitmap = fullBitmap == null ? thumbBitmap : fullBitmap;
            updateScale(bitmap);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Returning true keeps the rest of each gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(0xFF292929);

        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }

        if (thumbBitmap == null && fullBitmap == null) {
            return;
        }

        Bitmap bitmap = fullBitmap == null ? thumbBitmap : fullBitmap;

        try {
            mMatrix.reset();
            // Example: in a 1080-wide view, a 1000-wide bitmap at scale 2.16 is 2160 wide, so
            // offsetX is (1080-2160)/2 = -540, and progress 0.5 makes it -810.
            float width = bitmap.getWidth() * scale, height = scale * bitmap.getHeight();

            mMatrix.postScale(scale, scale);

            offsetX = (getWidth() - width) / 2.0f;
            offsetY = (getHeight() - height) / 2.0f;

            offsetX += progress * offsetX;

            mMatrix.postTranslate(offsetX, offsetY);
            canvas.drawBitmap(bitmap, mMatrix, paint);

        } catch (Throwable e) {

        }

    }

    /**
     * WidthFirst matches the view width, e.g. 1080/1440 gives 0.75; HeightFirst matches the height
     * instead.
     */
    private void updateScale(Bitmap bitmap) {
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        ratio = measuredWidth / measuredHeight;

        float bitmapHeight = bitmap.getHeight();
        float bitmapWidth = bitmap.getWidth();

        switch (scaleType) {
            case WidthFirst:
                scale = measuredWidth / bitmapWidth;
                break;
            case HeightFirst:
                scale = measuredHeight / bitmapHeight;
                break;
        }

    }

    private void getScreenParams() {
        // Mode 4 is Context.MODE_MULTI_PROCESS; both values are -1 when absent.
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("multi_process_file",4);
        defaultScreen = sharedPreferences.getInt("prefer_default_screen",-1);
        totalScreens = sharedPreferences.getInt("prefer_total_screen",-1);


    }


    public final void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        Bitmap bitmap = fullBitmap != null ? fullBitmap : thumbBitmap;
        if (bitmap != null) {
            updateScale(bitmap);
            invalidate();
        }
    }

    public final void setThumbBitmap(Bitmap bitmap) {
        thumbBitmap = bitmap;
        requestLayout();
        invalidate();
    }

    public final void setFullBitmap(Bitmap bitmap) {
        fullBitmap = bitmap;
        requestLayout();
        invalidate();
    }

    /**
     * Acts only in HeightFirst mode. The animated path ignores v and runs a 200 ms animation from
     * 1 to 0, giving its listener the progress value at the start.
     */
    public void setProgress(float v, boolean animated) {
        if (scaleType == ScaleType.HeightFirst) {
            if (animated) {
                float currentProgress = progress;
                ValueAnimator animator = ValueAnimator.ofFloat(1, 0);
                animator.addUpdateListener(new ScaleAnimatorListener(this, currentProgress));
                animator.setDuration(200);
                animator.start();
            } else {
                progress = v;
            }
            invalidate();
        }

    }

    public enum ScaleType {
        WidthFirst,
        HeightFirst
    }
}
