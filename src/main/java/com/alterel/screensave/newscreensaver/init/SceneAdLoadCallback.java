/*
 * Hands an ad request's result to the cache. A loaded ad goes to AdCacheManager.loadAds together
 * with the stored scene id and callback. A failure is reported straight to the callback as an
 * error with a null argument.
 */
package com.alterel.screensave.newscreensaver.init;

import com.drarivik.screensavernew.business.AdCacheManager;
import com.drarivik.screensavernew.business.AdCallback;
import com.drarivik.screensavernew.business.AdData;
import com.drarivik.screensavernew.business.AdRequestCallback;

final class SceneAdLoadCallback implements AdRequestCallback {
    private int sceneId;
    private AdCallback callback;

    public SceneAdLoadCallback(int paramInt, AdCallback callback) {
        this.sceneId = 0;
        this.callback = null;
        this.sceneId = paramInt;
        this.callback = callback;
    }

    @Override
    public final void onLoaded(AdData nativeAd) {
        AdCacheManager.getInstance().loadAds(this.sceneId, nativeAd, this.callback);
    }

    @Override
    public final void onFailed() {
        // The callback may be null, and then a failure is dropped. onLoaded passes the callback on
        // without this check.
        if (this.callback != null) {
            this.callback.onError(null);
        }
    }
}
