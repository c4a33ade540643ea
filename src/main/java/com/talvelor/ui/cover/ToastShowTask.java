/*
 * Adds a ToastWindow's pending view to the window manager when it differs from the view already
 * shown. It hides the old view and makes the pending view current. It takes the window manager
 * from the application context when there is one, then fills the shared layout params with
 * position, gravity and package name. Finally it adds the view, first removing it if it still has
 * a parent, and prints and swallows any error from the window manager.
 */
package com.talvelor.ui.cover;

import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

final class ToastShowTask implements Runnable {
    private ToastWindow toastWindow;

    public ToastShowTask(ToastWindow toastWindow) {
        this.toastWindow = toastWindow;
    }

    @Override
    public final void run() {
        // Reference comparison: posting again while the same view is showing does nothing, so
        // repeated show calls do not add it twice.
        if (this.toastWindow.mView != this.toastWindow.view) {
            this.toastWindow.handleHide();
            this.toastWindow.mView = this.toastWindow.view;
            Context applicationContext = this.toastWindow.mView.getContext().getApplicationContext();
            String packageName = this.toastWindow.mView.getContext().getPackageName();
            WindowManager windowManager;
            // Uses the application context when available and otherwise falls back to the view's
            // own context.
            if (applicationContext != null) {
                windowManager = (WindowManager) applicationContext.getSystemService(
                        Context.WINDOW_SERVICE);
            } else {
                windowManager = (WindowManager) this.toastWindow.mView.getContext().getSystemService(
                        Context.WINDOW_SERVICE);
            }
            this.toastWindow.windowManager = windowManager;
            this.toastWindow.mView.getContext().getResources().getConfiguration();
            this.toastWindow.layoutParams.verticalWeight = 1.0f;
            this.toastWindow.layoutParams.x = 0;
            // yOffset and mGravity come from the resources read in CoverToast's constructor.
            this.toastWindow.layoutParams.y = this.toastWindow.yOffset;
            this.toastWindow.layoutParams.gravity = this.toastWindow.mGravity;
            this.toastWindow.layoutParams.verticalMargin = 0.0f;
            this.toastWindow.layoutParams.horizontalMargin = 0.0f;
            this.toastWindow.layoutParams.packageName = packageName;
            // The legacy overlay type is set only before API 23 and only when useLegacyType is
            // true; otherwise the type chosen in the ToastWindow constructor stays.
            if (this.toastWindow.useLegacyType && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                this.toastWindow.layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            }
            try {
                // Adding a view that still has a parent throws, so the view is removed first.
                if (this.toastWindow.mView.getParent() != null) {
                    this.toastWindow.windowManager.removeView(this.toastWindow.mView);
                }
                this.toastWindow.windowManager.addView(this.toastWindow.mView, this.toastWindow.layoutParams);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
