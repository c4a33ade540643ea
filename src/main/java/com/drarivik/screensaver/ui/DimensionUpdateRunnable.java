package com.drarivik.screensaver.ui;

final class DimensionUpdateRunnable implements Runnable {

    private MainLayout layout;

    DimensionUpdateRunnable(MainLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        // Passes the last recorded size to the listener, if one is set.
        if (layout.sizeListener != null) layout.sizeListener.onSizeChanged(layout.lastWidth, layout.lastHeight);
    }
}
