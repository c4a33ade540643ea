/*
 * Updates the detail view on the main thread after a failed data request. With items already
 * listed it shows the load-failed state; with none it shows load-complete.
 */
package com.drarivik.launcher.theme;

final class ReloadDetailRunnable implements Runnable {

    private DetailDataCallback callback;

    ReloadDetailRunnable(DetailDataCallback callback) {
        this.callback = callback;
    }

    public final void run() {
        if (callback.detail.items.size() > 0) {
            callback.detail.showLoadFailed();
        } else {
            callback.detail.showLoadComplete();
        }
    }
}
