/*
 * Callback for a position's ad request that succeeds or fails with error text.
 */
package com.cmcm.adsdk.base;

public interface NativeAdListener {

    /**
     * 广告请求成功
     */
    void adLoaded(String positionId);

    /**
     * 广告请求失败
     */
    void adFailedToLoad(String positionId, String error);
}
