/*
 * Runs a background loop that redraws a loading view every 30 ms and advances its rotation, until
 * the view is marked stopped or its dialog is no longer showing. An interrupt during the sleep
 * ends the loop.
 */
package com.drarivik.launcher.widget;

final class LoadingSpinnerThread extends Thread {
    private ThemeApplyDialog.LoadingView loadingView;

    LoadingSpinnerThread(final ThemeApplyDialog.LoadingView loadingView) {
        super();
        this.loadingView = loadingView;
    }

    @Override
    public final void run() {
        while (!this.loadingView.stopped && this.loadingView.dialog.isShowing()) {
            ThemeApplyDialog.LoadingView.drawFrame(this.loadingView, this.loadingView.rotation);
            try {

                sleep(30L);

            } catch (InterruptedException ex) {
                ex.printStackTrace();
                return;
            }
            this.loadingView.mCount = this.loadingView.mCount + 1;
            // Each 30 ms frame adds 10800/800 = 13.5 degrees, so the spinner makes one full turn
            // about every 800 ms. For example, mCount 10 gives 108000/800 = 135 degrees, with
            // integer division.
            this.loadingView.rotation = this.loadingView.mCount * 360 * 30 / 800 % 360;
            if (this.loadingView.mCount == 2147483646)
                this.loadingView.mCount = this.loadingView.rotation;
        }
    }
}
