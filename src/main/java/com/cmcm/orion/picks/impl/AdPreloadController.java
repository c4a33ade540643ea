/*
 * Takes ad items off the front of a list and starts a preload for the first item that needs one,
 * choosing by the item's show type. One type is bound to a VideoAdController with a
 * PreLoadListener. Another downloads its media URL through DownloadCache with an AdLoadCallback.
 * As soon as one load starts the method returns and hands the shortened list to that listener or
 * callback. Items of a third type are only counted, and any other item is dropped.
 */
package com.cmcm.orion.picks.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.cmcm.orion.adsdk.R;
import com.cmcm.orion.picks.api.BaseAd;
import com.cmcm.orion.picks.impl.cache2.DownloadCache;
import com.cmcm.orion.picks.util.AdItem;

import java.util.List;

public final class AdPreloadController {
    public BaseAd baseAd;
    /**
     * Counts items dropped because isSkippedType matched. Only the constructor sets it to zero, so
     * it keeps growing across calls to preLoadAds on the same controller.
     */
    int preloadSkipCount;
    public Context mContext;
    public View containerView;

    public AdPreloadController(Context context) {
        int phase = PreloadPhase.phaseOne;
        this.preloadSkipCount = 0;
        this.mContext = context;
        // Inflated with a null parent, so the layout is not attached to any view hierarchy here.
        this.containerView = LayoutInflater.from(this.mContext).inflate(R.layout.common_ad_layout, null);
        this.containerView.findViewById(R.id.common_ad_container);
    }

    public final void preLoadAds(List<AdItem> adItemList) {
        while (adItemList != null && !adItemList.isEmpty()) {
            // Removes the item from the caller's own list. The list passed on below holds only the
            // items not yet visited: with [A, B, C] where A is deferred, the listener gets [B, C].
            AdItem adItem = adItemList.remove(0);
            if (isDeferredPreload(adItem)) {
                StringBuilder stringBuilder = new StringBuilder("CommonAdControllerCenter preLoadAds:");
                stringBuilder.append(adItem.getPkg());
                new VideoAdController(this.mContext, new PreLoadListener(this, adItem, adItemList)).bindAd(adItem);
                return;
            } else if (isDirectPreload(adItem)) {
                String mediaUrl = adItem.getMediaUrl();
                // A direct-preload item with an empty media URL does not return here; the loop
                // moves on to the next item.
                if (!TextUtils.isEmpty(mediaUrl)) {
                    DownloadCache.load(this.mContext, mediaUrl, false, new AdLoadCallback(this, adItemList));
                    return;
                }
            } else {
                if (isSkippedType(adItem)) {
                    this.preloadSkipCount++;
                } else {
                    StringBuilder stringBuilder2 = new StringBuilder("CommonAdControllerCenter preLoadAds:");
                    stringBuilder2.append(adItem.getPkg());
                    stringBuilder2.append(" donnt need preload");
                }
            }
        }
        StringBuilder stringBuilder3 = new StringBuilder("CommonAdControllerCenter preLoadAds adlist is empty:");
        stringBuilder3.append(this.preloadSkipCount);
    }

    public static boolean isDeferredPreload(AdItem adItem) {
        return adItem.getAppShowType() == 50013;
    }

    public static boolean isSkippedType(AdItem adItem) {
        return adItem.getAppShowType() == 70009;
    }

    public static boolean isDirectPreload(AdItem adItem) {
        return adItem.getAppShowType() == 50000;
    }
}
