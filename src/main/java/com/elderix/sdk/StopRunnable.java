/*
 * Deferred stop of a DisplayAd's card, posted to the main-looper handler when stop is called off
 * the main thread.
 */
package com.elderix.sdk;

import com.elderix.sdk.util.Logger;

final class StopRunnable implements Runnable {

    StopRunnable(DisplayAd displayAd) {
        this.owner = displayAd;
    }

    private DisplayAd owner = null;

    @Override
    public final void run() {
        try {
            // The card is read when the runnable runs, not when it was posted.
            if (this.owner.adView != null) {
                this.owner.adView.stop();
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
