/*
 * Runnable bound to one interstitial activity; when run it only reads the activity's ad holder
 * into a local, and only if that field is non-null.
 */
package com.cmcm.orion.picks.impl;

import com.cmcm.orion.picks.api.EmptyCardHolder;

final class InterstitialClickTask implements Runnable {
    private IABInterstitialActivity activity;

    InterstitialClickTask(IABInterstitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.ad != null) {
            EmptyCardHolder holder = activity.ad;
        }
    }
}
