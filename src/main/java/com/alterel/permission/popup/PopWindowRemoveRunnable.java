/*
 * Tears down one popup on the main thread. It hides the popup through its own manager, detaches
 * the view from the system window manager, drops the popup from the tracked list and then destroys
 * it.
 */
package com.alterel.permission.popup;

final class PopWindowRemoveRunnable implements Runnable {
    private PopWindowManager manager;
    private PopWindow window;

    PopWindowRemoveRunnable(PopWindowManager popupManager, PopWindow popup) {
        this.manager = popupManager;
        this.window = popup;
    }

    public final void run() {
        if (this.window != null && !this.window.mFinished) {
            this.window.manager.hide(this.window);
            try {
                this.manager.windowManager.removeViewImmediate(this.window.mView);
            } catch (IllegalArgumentException e) {
                // The view was never attached to the window manager.
            }
            // The popup leaves the list even when its view was never attached.
            this.manager.windows.remove(this.window);
            this.window.destroy();
        }
    }
}
