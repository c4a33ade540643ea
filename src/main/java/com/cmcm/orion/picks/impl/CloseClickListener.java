/*
 * Closes the interstitial on click: dismissAd runs first, then finish ends the activity.
 */
package com.cmcm.orion.picks.impl;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    private IABInterstitialActivity activity;

    CloseClickListener(IABInterstitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.dismissAd();
        this.activity.finish();
    }
}
