/*
 * Receives the loader's result for a host ad. On success it takes the first ad off the result list
 * and notifies with code 0, or with 114 if the list gave none; on failure it forwards the loader's
 * error code.
 */
package com.cmcm.orion.picks.api;

import com.cmcm.orion.picks.api.AdReportSender;
import com.cmcm.orion.picks.impl.PicksCallback;

final class LoadListener implements PicksCallback {
    private NativeAd2 host;

    LoadListener(NativeAd2 nativeAd) {
        this.host = nativeAd;
    }

    @Override
    public final void onAdLoaded(AdReportSender adReportSender) {
        this.host.ad = this.host.pollAd(adReportSender.ads);
        this.host.notifyListener(this.host.ad == null ? 114 : 0);
    }

    @Override
    public final void onAdFailed(AdReportSender adReportSender) {
        StringBuilder sb = new StringBuilder("native ad load failed :");
        sb.append(adReportSender.errorCode);
        this.host.notifyListener(adReportSender.errorCode);
    }
}
