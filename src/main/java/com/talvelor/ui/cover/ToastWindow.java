/*
 * Holds the state shared by the toast show and hide tasks: one handler, one set of window layout
 * params, and the pending and currently shown views. CoverToast sets view and posts the tasks.
 * ToastShowTask moves view into mView and adds it to the window manager, and handleHide removes
 * mView again.
 */
package com.talvelor.ui.cover;

import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.talvelor.sideslip.EventCodes;

public final class ToastWindow {
    final Runnable showRunnable;
    final Runnable hideRunnable;
    final WindowManager.LayoutParams layoutParams;
    final Handler mHandler;
    WindowManager windowManager;
    /**
     * Pending view set by CoverToast.show; mView below is the one actually added to the window.
     */
    View view;
    View mView;
    int mGravity;
    int yOffset;
    public boolean useLegacyType;

    ToastWindow() {
        this.showRunnable = new ToastShowTask(this);
        this.hideRunnable = new ToastHideTask(this);
        this.layoutParams = new android.view.WindowManager.LayoutParams();
        // The no-argument Handler binds to the looper of the creating thread, so a CoverToast must
        // be built on a thread with a looper, and both tasks run there.
        this.mHandler = new Handler();
        this.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        this.layoutParams.format = PixelFormat.TRANSLUCENT;
        this.layoutParams.windowAnimations = R.style.f;
        // The window type depends on EventCodes.isTypeOneEvent; ToastShowTask may override it
        // later.
        if (EventCodes.isTypeOneEvent(EventCodes.animDuration)) {
            this.layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        } else {
            this.layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        this.layoutParams.setTitle("Toast");
        // The popup never takes focus or touches, and it keeps the screen on while shown.
        this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
    }

    public final void handleHide() {
        if (this.mView != null) {
            // Removing only when the view is attached avoids the window manager error for a view
            // that was never added.
            if (this.mView.getParent() != null) {
                this.windowManager.removeView(this.mView);
            }
            this.mView = null;
        }
    }
}
