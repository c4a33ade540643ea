package com.drarivik.launcher.widget;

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

/**
 * Modal dialog showing a rotating spinner bitmap above a message. Only dismiss() closes it.
 */
public final class ThemeApplyDialog extends Dialog {

    private LinearLayout container;
    private ThemeApplyDialog$LoadingView loadingView;
    private TextView messageView;

    public ThemeApplyDialog(Context context) {
        super(context, R.style.a3);
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        // The 60% dim takes effect because FLAG_DIM_BEHIND is added below.
        windowParams.dimAmount = 0.6f;
        getWindow().setAttributes(windowParams);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Neither outside touches nor the back key can close it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        loadingView = new ThemeApplyDialog$LoadingView(this, getContext());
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
        // Any exception from showing is swallowed, and the spinner thread is still started after
        // it.
        try {
            super.show();
        } catch (Exception e) {
        }
        if (loadingView != null) {
            ThemeApplyDialog$LoadingView loadingView = this.loadingView;
            // Once dismiss() sets stopped, it stays true, so showing the same dialog again starts
            // no spinner.
            if (!loadingView.stopped) {
                new LoadingSpinnerThread(loadingView).start();
            }
        }
    }

    @Override
    public final void dismiss() {
        if (loadingView != null) {
            ThemeApplyDialog$LoadingView loadingView = this.loadingView;
            // drawFrame draws nothing once the bitmap is null, so frames after this only post
            // blank canvases.
            loadingView.stopped = true;
            loadingView.mBitmap = null;
        }
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

}
