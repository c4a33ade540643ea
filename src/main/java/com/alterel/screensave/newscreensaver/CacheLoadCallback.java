/*
 * Forwards an ad produced by an SDK load into the shared AdCacheManager at the position given on
 * construction; failures are ignored.
 */
package com.alterel.screensave.newscreensaver;

import com.drarivik.screensavernew.business.AdCacheManager;
import com.drarivik.screensavernew.business.AdData;
import com.drarivik.screensavernew.business.AdRequestCallback;

/**
 * 向广告SDK加载广告后的回调监听
 */
final class CacheLoadCallback implements AdRequestCallback {

    private int adPosition;

    public CacheLoadCallback(int adPosition) {
        this.adPosition = adPosition;
    }

    @Override
    public final void onLoaded(AdData data) {
        // No further callback is passed for the cache store.
        AdCacheManager.getInstance().loadAds(adPosition, data, null);
    }

    @Override
    public final void onFailed() {
    }

}
