/*
 * Creates dialogs that dim what lies behind them to 60% and wrap any content view in a full-size
 * FrameLayout. The content is centred in that frame at full width and wrapped height. Exceptions
 * thrown while showing are swallowed.
 */
package com.drarivik.launcher.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.launcher.device.ScreenUtils;

public class ScaledDialog extends Dialog {
    /**
     * This field is static, so once a tablet context has been seen, every later dialog in the
     * process sees 0.6. Nothing in this class sets it back to 0.9.
     */
    protected static float sizeScale = 0.9f;

    public ScaledDialog(Context context) {
        this(context, R.style.a3);
    }

    public ScaledDialog(Context context, int theme) {
        super(context, theme);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.dimAmount = 0.6f;
        this.getWindow().setAttributes(lp);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        if (ScreenUtils.isTablet(context)) {
            sizeScale = 0.6f;
        }

    }

    /**
     * 创建容纳内容View的LayoutParams
     */
    public FrameLayout.LayoutParams createLayoutParams() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        return lp;
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout is inflated with no parent, then routed through the View overload so it gets
        // the same wrapping.
        setContentView(LayoutInflater.from(getContext()).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {

        // The full-size frame lets the content's MATCH_PARENT/WRAP_CONTENT params with CENTER
        // gravity place it in the middle of the window.
        FrameLayout frame = new FrameLayout(getContext());
        frame.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        frame.addView(view, createLayoutParams());

        view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.getMeasuredWidth();
        view.getMeasuredHeight();

        super.setContentView(frame);

    }

    @Override
    public void show() {
        // 忽略显示时的异常(例如窗口token已失效)
        try {
            super.show();
        } catch (Exception e) {
        }
    }
}
