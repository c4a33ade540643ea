/*
 * Adapts banner events to an AdLoadListener. Load and failure results pass straight through, while
 * a click is handled here and reported at most once while AdCard.adsEnabled stays set.
 */
package com.alterel.screensave.newscreensaver;

import android.text.TextUtils;

import com.alterel.screensave.card.AdCard;
import com.talvelor.report.ChargeAdAllReport;

public final class AdCardCallback implements AdBannerCallback {

    private AdLoadListener listener;
    public AdCardCallback(AdLoadListener callback) {
        listener = callback;
    }

    @Override
    public final void onLoaded(BannerAdView adView) {
        listener.onLoaded(adView);
    }

    @Override
    public final void onFailed() {
        listener.onFailed();
    }

    @Override
    public final void onClicked() {
        // AdCard.adsEnabled works as a latch: the first click checks overlay permission and sends
        // one report, and later clicks do nothing while the flag stays true.
        if (!AdCard.adsEnabled) {
            AdCard.checkOverlayPermission();

            // With no card tag set, for example an empty tag, the report uses the primary config
            // position ID instead.
            String posId = TextUtils.isEmpty(AdCard.cardTag) ? NativeAdManager2.PRIMARY_CONFIG_POSID : AdCard.cardTag;
            new ChargeAdAllReport().setAdType((byte) 5).setAdPosId(posId).setAdState(2).send(true);

            AdCard.adsEnabled = true;
        }
    }

}
