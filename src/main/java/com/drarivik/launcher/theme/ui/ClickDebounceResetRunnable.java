/*
 * Posted one second after a debounced click, it sets the adapter's clickEnabled flag back to true
 * so the next click counts.
 */
package com.drarivik.launcher.theme.ui;

final class ClickDebounceResetRunnable implements Runnable {
    private ClickDebounceListener clickListener;

    ClickDebounceResetRunnable(ClickDebounceListener listener) {
        this.clickListener = listener;
    }

    @Override
    public final void run() {
        clickListener.adapter.clickEnabled = true;
    }
}
