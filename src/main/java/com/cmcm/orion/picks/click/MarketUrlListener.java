package com.cmcm.orion.picks.click;

import android.content.Context;

import com.cmcm.orion.picks.api.AdReportSender;
import com.cmcm.orion.picks.util.AdItem;
import com.cmcm.orion.picks.impl.PicksCallback;
import com.cmcm.orion.picks.webview.WebResultCode;
import com.cmcm.orion.utils.ConfigUtils;

import java.util.HashMap;

final class MarketUrlListener implements PicksCallback {
    private AdItem ad;
    /**
     * Placement id passed on to every report.
     */
    private String clickSource;
    /**
     * Originally clicked URL, used as the cache key for a good result.
     */
    private String clickUrl;
    private Context context;
    /**
     * Time the load began; elapsed is measured from it.
     */
    private long startTime;

    MarketUrlListener(Context context, long startTime, AdItem adItem, String placementId, String url) {
        this.context = context;
        this.startTime = startTime;
        this.ad = adItem;
        this.clickSource = placementId;
        this.clickUrl = url;
    }

    @Override
    public final void onWebViewReady(WebResultCode webResultCode) {
        // A null result returns without stopping the loading screen or opening anything.
        if (webResultCode != null) {
            StringBuilder urlLog = new StringBuilder("onGetGooglePlayUrl: url = ");
            urlLog.append(webResultCode.url);
            StringBuilder errorLog = new StringBuilder("onGetGooglePlayUrl: error = ");
            errorLog.append(webResultCode.errorCode);
            String resolvedUrl = webResultCode.url;
            ClickHandler.launchAndCheckUnlocked(this.context);
            long elapsed = System.currentTimeMillis() - this.startTime;
            // Not a store URL: the failure reason is the loader's error code.
            if (!ConfigUtils.isGooglePlayUrl(resolvedUrl)) {
                ClickHandler.reportClickFailure(webResultCode.errorCode, resolvedUrl, elapsed, this.ad, this.clickSource);
                StringBuilder marketUrl = new StringBuilder("market://details?id=");
                marketUrl.append(this.ad.getPkg());
                resolvedUrl = marketUrl.toString();
            } else if (!ClickHandler.isDetailsUrlFor(resolvedUrl, this.ad)) {
                ClickHandler.reportClickFailure(10, resolvedUrl, elapsed, this.ad, this.clickSource);
                StringBuilder marketUrl = new StringBuilder("market://details?id=");
                marketUrl.append(this.ad.getPkg());
                resolvedUrl = marketUrl.toString();
            } else {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("rt", String.valueOf(elapsed));
                AdReportSender.report("url_redirected", this.ad, this.clickSource, "", hashMap);
                ClickHandler.fallbackUrls.put(this.clickUrl, resolvedUrl);
            }
            // Each of the three branches ends here with the chosen store URL.
            ConfigUtils.openGooglePlay(resolvedUrl, this.context, this.ad);
        }
    }
}
