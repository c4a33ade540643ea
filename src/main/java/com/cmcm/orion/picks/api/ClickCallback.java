/*
 * Turns the click handler's onRecycled call into onAdClick on the host ad's listener, when one is
 * set.
 */
package com.cmcm.orion.picks.api;

import com.cmcm.orion.picks.impl.PicksCallback;

final class ClickCallback implements PicksCallback {
    private NativeAd2 host;

    ClickCallback(NativeAd2 nativeAd) {
        this.host = nativeAd;
    }

    @Override
    public final void onRecycled() {
        if (this.host.adListener != null) {
            this.host.adListener.onAdClick();
        }
    }
}
