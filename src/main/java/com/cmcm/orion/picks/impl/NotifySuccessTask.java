/*
 * Delivers one picked ad to a callback through onAdReady, after being posted to the main thread by
 * the manager's delivery tasks. A null callback is skipped. Otherwise the ad must be non-null,
 * because its title is read first.
 */
package com.cmcm.orion.picks.impl;

import com.cmcm.orion.picks.util.AdItem;

final class NotifySuccessTask implements Runnable {
    private PicksCallback callback;
    private AdItem ad;

    NotifySuccessTask(PicksCallback picksCallback, AdItem adItem) {
        this.callback = picksCallback;
        this.ad = adItem;
    }

    @Override
    public final void run() {
        if (this.callback != null) {
            new StringBuilder("vast manager,notify success:").append(this.ad.getTitle());
            this.callback.onAdReady(this.ad);
        }
    }
}
