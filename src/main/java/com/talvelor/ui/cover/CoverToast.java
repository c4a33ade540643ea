/*
 * Builds a toast-like popup from an inflated layout and shows it through a ToastWindow rather than
 * the system Toast. makeToast, or makeToastFromResource, inflates the view, sets its text and
 * stores the duration. show then posts the window's show task, and a hide task delayed by that
 * duration, on the window's handler. The vertical offset and gravity are read from resources when
 * the toast is created.
 */
package com.talvelor.ui.cover;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.screensavershared.dependence.DependenceHolder;

public final class CoverToast {
    private View view;
    /**
     * Delay in milliseconds before the hide task runs, passed straight to postDelayed.
     */
    private int duration;

    public final ToastWindow toastWindow = new ToastWindow();

    /**
     * Private, so instances come only from the factory methods, which also supply the view that
     * show requires.
     */
    private CoverToast(Context context) {
        this.toastWindow.yOffset = context.getResources().getDimensionPixelSize(R.dimen.g7);
        this.toastWindow.mGravity = context.getResources().getInteger(R.integer.b);
    }

    public final void show() {
        if (this.view == null) {
            throw new RuntimeException("setView must have been called");
        }
        // Below API 25 the popup always shows; from API 25 on it shows only when the dependency
        // holder's canShowToast returns true, and otherwise show does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1 || DependenceHolder.instance.canShowToast()) {
            ToastWindow toastWindow = this.toastWindow;
            toastWindow.view = this.view;
            try {
                // Show and hide go through the same handler, so with a non-negative duration the
                // hide is queued after the show; any exception from posting is swallowed.
                toastWindow.mHandler.post(toastWindow.showRunnable);
                int i = this.duration;
                toastWindow.mHandler.postDelayed(toastWindow.hideRunnable, (long) i);
            } catch (Exception ignored) {
            }
        }
    }

    public static CoverToast makeToast(Context context, CharSequence text, int duration) {
        CoverToast toast = new CoverToast(context);
        View view = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.d0, null);
        ((TextView) view.findViewById(R.id.lf)).setText(text);
        toast.view = view;
        toast.duration = duration;
        return toast;
    }

    public static CoverToast makeToastFromResource(Context context, int resId, int duration) {
        return makeToast(context, context.getResources().getText(resId), duration);
    }
}
