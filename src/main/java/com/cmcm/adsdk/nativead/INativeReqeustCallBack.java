/*
 * Lets a single listener take results from several sources, told apart by the source tag they
 * pass.
 */
package com.cmcm.adsdk.nativead;

import com.cmcm.ads.api.NativeAd2;

/**
 * Results of one ad source, told apart by its source tag.
 */
public interface INativeReqeustCallBack {
    void adLoaded(String adType);

    void adFailedToLoad(String adType, String error);

    void adClicked(NativeAd2 ad);
}
