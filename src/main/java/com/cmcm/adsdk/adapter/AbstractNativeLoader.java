/*
 * Base for ad-network loaders. It holds the context, third-party key and placement id given at
 * construction. It also holds the config, load listener and click listener set afterwards through
 * the final setters, and keeps all of these in protected fields for subclasses. removeExpiredAds
 * prunes a cached ad list in place.
 */
package com.cmcm.adsdk.adapter;

import android.content.Context;

import com.cmcm.adsdk.AdConfig2;
import com.cmcm.adsdk.base.AdClickListener;
import com.cmcm.adsdk.base.AdEventListener;
import com.cmcm.adsdk.base.AdInfo;
import com.cmcm.adsdk.base.AdProvider;
import com.cmcm.adsdk.base.NativeAdListener;

import java.util.Iterator;
import java.util.List;

public abstract class AbstractNativeLoader
        implements AdProvider {

    protected String placementId;

    protected AdConfig2 adInfo;

    protected NativeAdListener listener;

    /**
     * Set from the constructor's thirdPartyId argument; it is public and not final, so any caller
     * may overwrite it.
     */
    public String key = null;

    protected Context context;

    protected AdClickListener cacheListener = null;

    protected AbstractNativeLoader(Context context, String thirdPartyId, String placementId) {
        this.context = context;
        this.key = thirdPartyId;
        this.placementId = placementId;
    }

    public final String getPlacementId() {
        return this.placementId;
    }


    public final void setAdInfo(AdConfig2 config) {
        this.adInfo = config;
    }

    public final void setLoadListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public final void setCacheListener(AdClickListener listener) {
        this.cacheListener = listener;
    }

    /**
     * Does nothing in this class; a subclass has to override it to use the listener.
     */
    public void setAdListener(AdEventListener openListener) {

    }


    /**
     * Removes null and expired entries through the iterator, which avoids the
     * ConcurrentModificationException a for-each removal would throw. A null or empty list is
     * returned untouched.
     */
    protected static void removeExpiredAds(List<AdInfo> ads) {
        if ((ads == null) || (ads.size() == 0)) {
            return;
        }
        Iterator<AdInfo> iterator = ads.iterator();
        AdInfo adInfo;
        while (iterator.hasNext()) {
            adInfo = iterator.next();
            if ((adInfo == null) || (adInfo.hasExpired())) {
                iterator.remove();
            }
        }

    }
}
