package com.alterel.screensave.card;

import com.cmcm.ads.api.ImpressionListener;
import com.drarivik.screensavernew.business.ad.NativeAd2;

final class AdImpressionListener implements ImpressionListener {

    private AdCard adCard;

    AdImpressionListener(AdCard card) {
        adCard = card;
    }

    @Override
    public final void onImpression() {
        // Marks the item as playing and asks its cache to sort again. Banner cards have no AdItem, so
        // nothing happens for them.
        if (adCard.adData != null) {
            NativeAd2 adItem = adCard.adData;
            adItem.isPlaying = true;
            if (adItem.listener != null) {
                adItem.listener.needsSort = true;
            }
        }
    }
}
