/*
 * Snapshots one ad source's attempt for a load report: weight, name and placement from the config
 * item, success flag and error value from the config entry, and title and body from the ad, or
 * empty strings when there is no ad.
 */
package com.cmcm.adsdk.nativead;

import com.cmcm.ads.api.NativeAd2;
import com.cmcm.adsdk.ConfigEntry;
import com.cmcm.adsdk.requestconfig.data.ConfigItem;

final class AdSourceRecord {

    final NativeAdLoadReport owner;
    int weight;
    String key;
    String placement;
    int result;
    String errorCode;
    String title;
    String body;
    int loadTime;

    AdSourceRecord(NativeAdLoadReport owner, ConfigItem configItem, NativeAd2 nativeAd, ConfigEntry configEntry) {
        this.owner = owner;
        this.weight = configItem.weight;
        this.key = configItem.name;
        this.placement = configItem.placement;
        this.result = configEntry.enabled ? 1 : 0;
        this.errorCode = configEntry.value;
        if (nativeAd != null) {
            this.title = nativeAd.getAdTitle();
            this.body = nativeAd.getAdBody();
        } else {
            this.title = "";
            this.body = "";
        }
        // Elapsed milliseconds since the owner report was created; for example, a start of 1000
        // and a current time of 1350 give 350.
        this.loadTime = (int) (System.currentTimeMillis() - owner.startTime);
    }
}
