/*
 * Deferred start of a DisplayAd's card, posted to the main-looper handler when play is called off
 * the main thread.
 */
package com.elderix.sdk;

import com.elderix.sdk.util.Logger;

final class PlayRunnable implements Runnable {

    PlayRunnable(DisplayAd displayAd) {
        this.owner = displayAd;
    }

    private DisplayAd owner = null;

    @Override
    public final void run() {
        try {
            // The card is read when the runnable runs, not when it was posted.
            if (this.owner.adView != null) {
                this.owner.adView.start();
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
