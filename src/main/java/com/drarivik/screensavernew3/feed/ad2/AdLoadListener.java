/*
 * Callback fired when the ad manager receives a new ad message.
 */
package com.drarivik.screensavernew3.feed.ad2;

public interface AdLoadListener {
    /**
     * 广告加载完成
     */
    void onAdLoaded();
}
