/*
 * Base of the mediation's own third-party loaders. It stores the context, position and source tag,
 * and the request options that NativeAdManager sets just before loadAds. Subclasses report through
 * onLoadSuccess, onLoadFailed and onAdClicked, which pass results on to the NativeAdapter listener
 * under the tag returned by getAdTypeName, so the manager can tell sources apart.
 */
package com.cmcm.adsdk.nativead;

import android.content.Context;

import com.cmcm.ads.api.NativeAd2;
import com.cmcm.adsdk.AdConfig2;
import com.cmcm.adsdk.NativeAdapter;

import java.util.Iterator;
import java.util.List;

/**
 * Base of the mediation's own third-party sources: it knows its position, its source tag
 * (provider) and the request options, and reports its results under that tag.
 */
public abstract class BaseNativeLoader extends NativeAdapter {
    protected final Context mContext;
    protected final String mPositionId;
    private final String provider;
    public AdConfig2 requestParams;

    protected BaseNativeLoader(Context context, String positionId, String provider) {
        this.mContext = context;
        this.mPositionId = positionId;
        this.provider = provider;
    }

    public abstract void loadAds(int count);

    public String getAdTypeName() {
        return provider;
    }

    /**
     * The ad itself is not passed on; only the source tag reaches notifyAdLoaded, and callers
     * fetch the ad later through getAd.
     */
    protected final void onLoadSuccess(NativeAd2 ad) {
        notifyAdLoaded(getAdTypeName());
    }

    protected final void onLoadFailed(String error) {
        notifyAdFailed(getAdTypeName(), error);
    }

    protected final void onAdClicked(NativeAd2 ad) {
        if (listener != null) {
            listener.adClicked(ad);
        }
    }

    /**
     * Drops expired ads from the list in place.
     */
    protected static void removeExpiredAds(List<NativeAd2> ads) {
        // A null list is treated as having nothing to drop.
        if (ads == null) {
            return;
        }
        // Removing through the iterator lets the list shrink while it is being walked, without
        // skipping the element after a removed one.
        for (Iterator<NativeAd2> it = ads.iterator(); it.hasNext(); ) {
            if (it.next().hasExpired()) {
                it.remove();
            }
        }
    }
}
