/*
 * Shows a modal, dimmed, non-cancellable dialog with a rotating loading image above a message. The
 * image is drawn on LoadingView, a SurfaceView that drawFrame paints from mBitmap. show() starts a
 * LoadingSpinnerThread for it unless it is stopped, and dismiss() sets stopped and drops the
 * bitmap before closing the window. Exceptions from showing and dismissing the window are
 * swallowed.
 */
package com.drarivik.launcher.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.launcher.util.DimenUtils;

public final class ThemeApplyDialog extends Dialog {

    private LinearLayout container;
    private LoadingView loadingView;
    private TextView messageView;

    public ThemeApplyDialog(Context context) {
        super(context, R.style.a3);
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        // Dims what is behind by 60%; FLAG_DIM_BEHIND makes the amount take effect.
        windowParams.dimAmount = 0.6f;
        getWindow().setAttributes(windowParams);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        loadingView = new LoadingView(this, getContext());
        // The drawable is used only for its intrinsic width, which sizes the LoadingView as a
        // square.
        Drawable spinner = getContext().getResources().getDrawable(
                R.drawable.uy);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);

        // LoadingView
        container.addView(loadingView, new LinearLayout.LayoutParams(
                spinner.getIntrinsicWidth(),
                spinner.getIntrinsicWidth()));

        // 文本Message
        messageView = new TextView(getContext());
        messageView.setText(R.string.m_);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setTextColor(getContext().getResources().getColor(
                R.color.v3));
        messageView.setGravity(Gravity.CENTER_HORIZONTAL);
        
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                DimenUtils.getTextWidth(),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = DimenUtils.getTextTopMargin();
        container.addView(messageView, messageParams);
        setContentView(container, params);
    }

    @Override
    public final void show() {
        // A failure in super.show() is swallowed, and the spinner check below still runs.
        try {
            super.show();
        } catch (Exception e) {
        }
        if (loadingView != null) {
            LoadingView loadingView = this.loadingView;
            if (!loadingView.stopped) {
                new LoadingSpinnerThread(loadingView).start();
            }
        }
    }

    @Override
    public final void dismiss() {
        // stopped is set and the bitmap dropped before the window closes, so a later drawFrame
        // only unlocks its canvas.
        if (loadingView != null) {
            LoadingView loadingView = this.loadingView;
            loadingView.stopped = true;
            loadingView.mBitmap = null;
        }
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    public static class LoadingView extends SurfaceView implements SurfaceHolder.Callback {

        Paint clearPaint = null;

        boolean stopped = false;

        int rotation = 0;

        SurfaceHolder surfaceHolder;

        int mCount = 0;

        Bitmap mBitmap;

        final ThemeApplyDialog dialog;

        /** Clears the surface and draws the bitmap rotated by the given degrees. */
        static void drawFrame(LoadingView view, int degrees) {
            // Locking on the holder serialises frames from whichever thread draws.
            synchronized (view.surfaceHolder) {
                // lockCanvas returns null when the surface is not ready, and then nothing is drawn
                // or posted.
                Canvas canvas = view.surfaceHolder.lockCanvas();
                Bitmap bitmap = view.mBitmap;
                if (canvas != null && bitmap != null && !bitmap.isRecycled()) {
                    try {
                        canvas.save();
                        // Pivots at (width/2, width/2), the centre of a square bitmap drawn at the
                        // origin.
                        canvas.rotate(degrees, bitmap.getWidth() / 2, bitmap.getWidth() / 2);
                        // The CLEAR paint wipes the last frame to transparent before the bitmap is
                        // drawn.
                        canvas.drawPaint(view.clearPaint);
                        canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
                    } catch (Exception e) {
                    }
                    canvas.restore();
                    // Each locked canvas is posted back, in both branches, so the surface is
                    // released after every frame.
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

    	public LoadingView(ThemeApplyDialog dialog, Context context) {
            super(context);
            this.dialog = dialog;

            // Places the surface above the dialog window so the spinner shows through.
            setZOrderOnTop(true);
            surfaceHolder = getHolder();
            surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
            // The second setFormat replaces the first; RGBA_8888 keeps an alpha channel for the
            // cleared background.
            surfaceHolder.setFormat(PixelFormat.RGBA_8888);
            surfaceHolder.addCallback(this);
            setFocusable(false);
            clearPaint = new Paint();
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));


            // Any Throwable, such as OutOfMemoryError, leaves mBitmap null, and drawFrame then
            // skips drawing.
            try {
                mBitmap = BitmapFactory.decodeResource(this.getResources(),
                        R.drawable.uy);
            } catch (Throwable e1) {
            }
        }

        /**
         * The surface callbacks do nothing; drawFrame copes with a missing surface through its
         * null canvas check.
         */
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
}
