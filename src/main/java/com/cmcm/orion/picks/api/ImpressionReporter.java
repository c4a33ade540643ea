/*
 * Handles impressions for a host ad. It tells the host's listener on every call, but sends the
 * "view" report at most once per host, guarded by the host's impressionReported flag.
 */
package com.cmcm.orion.picks.api;

import com.cmcm.orion.picks.api.AdReportSender;

final class ImpressionReporter implements ImpressionCallback {
    private NativeAd2 host;

    ImpressionReporter(NativeAd2 nativeAd) {
        this.host = nativeAd;
    }

    @Override
    public final void onImpression() {
        if (this.host.adListener != null) {
            this.host.adListener.onAdImpression();
        }
        if (this.host.ad != null && !this.host.impressionReported) {
            // Set before the report is sent, so later impressions skip it.
            this.host.impressionReported = true;
            StringBuilder sb = new StringBuilder("to report imp pkg:");
            sb.append(this.host.ad.getPkg());
            AdReportSender.report("view", this.host.ad, this.host.placementId, "", this.host.extras);
        }
    }
}
