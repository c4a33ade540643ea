package com.drarivik.launcher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alterel.theme.lockscreen.chargemaster.R;

/**
 * SurfaceView that draws the spinner bitmap at a given rotation. The stopped flag and the bitmap
 * are changed by the owning dialog.
 */
public class ThemeApplyDialog$LoadingView extends SurfaceView implements SurfaceHolder.Callback {

    Paint clearPaint = null;

    boolean stopped = false;

    int rotation = 0;

    SurfaceHolder surfaceHolder;

    int mCount = 0;

    Bitmap mBitmap;

    final ThemeApplyDialog dialog;

    /** Clears the surface and draws the bitmap rotated by the given degrees. */
    static void drawFrame(ThemeApplyDialog$LoadingView view, int degrees) {
        // Locking on the holder keeps frames from different callers from interleaving on one
        // surface.
        synchronized (view.surfaceHolder) {
            Canvas canvas = view.surfaceHolder.lockCanvas();
            Bitmap bitmap = view.mBitmap;
            // Every locked canvas is posted in both branches; otherwise the surface would stay
            // locked.
            if (canvas != null && bitmap != null && !bitmap.isRecycled()) {
                try {
                    canvas.save();
                    // The pivot uses the width on both axes, so rotation is centered only for a
                    // square bitmap.
                    canvas.rotate(degrees, bitmap.getWidth() / 2, bitmap.getWidth() / 2);
                    // The CLEAR paint erases the previous frame to transparent before the new one
                    // is drawn.
                    canvas.drawPaint(view.clearPaint);
                    canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
                } catch (Exception e) {
                }
                canvas.restore();
                try {
                    view.surfaceHolder.unlockCanvasAndPost(canvas);
                } catch (Exception e) {
                }
            } else if (canvas != null) {
                try {
                    view.surfaceHolder.unlockCanvasAndPost(canvas);
                } catch (Exception e) {
                }
            }
        }
    }

	public ThemeApplyDialog$LoadingView(ThemeApplyDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
        
        // The surface sits above the window, and translucency lets the dialog show around the
        // spinner.
        setZOrderOnTop(true);
        surfaceHolder = getHolder();
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
        // This second call replaces the first, so the final format is RGBA_8888.
        surfaceHolder.setFormat(PixelFormat.RGBA_8888);
        surfaceHolder.addCallback(this);
        setFocusable(false);
        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        
        
        // Any decode Throwable, OutOfMemoryError included, leaves mBitmap null. drawFrame then
        // only posts empty frames.
        try {
            mBitmap = BitmapFactory.decodeResource(this.getResources(),
                    R.drawable.uy);
        } catch (Throwable e1) {
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
