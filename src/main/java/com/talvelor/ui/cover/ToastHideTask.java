/*
 * Hide task for a ToastWindow: it removes the shown view from the window manager, then clears the
 * pending view set by CoverToast.show.
 */
package com.talvelor.ui.cover;

final class ToastHideTask implements Runnable {
    private ToastWindow toastWindow;

    public ToastHideTask(ToastWindow toastWindow) {
        this.toastWindow = toastWindow;
    }

    @Override
    public final void run() {
        this.toastWindow.handleHide();
        this.toastWindow.view = null;
    }
}
