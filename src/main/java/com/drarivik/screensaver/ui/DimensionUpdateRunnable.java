package com.drarivik.screensaver.ui;

final class DimensionUpdateRunnable implements Runnable {

    private MainLayout layout;

    DimensionUpdateRunnable(MainLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        // Lines the weather widget up with the time and date views, if it is set.
        if (layout.weatherWidget != null) layout.weatherWidget.alignToAnchors(layout.timeText, layout.dateText);
    }
}
