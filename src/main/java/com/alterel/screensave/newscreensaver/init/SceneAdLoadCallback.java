package com.alterel.screensave.newscreensaver.init;

import com.drarivik.screensavernew.business.AdLoadListener;
import com.drarivik.screensavernew.business.AdResultCallback;
import com.drarivik.screensavernew.business.NativeAd;
import com.drarivik.screensavernew.business.ScreenAdManager;

/**
 * Bridges one scene's ad load to the caller's result callback. onFailed skips a null callback,
 * while onLoaded passes the callback on as is.
 */
final class SceneAdLoadCallback implements AdLoadListener {
    private int sceneId;
    private AdResultCallback callback;

    public SceneAdLoadCallback(int paramInt, AdResultCallback callback) {
        this.sceneId = 0;
        this.callback = null;
        this.sceneId = paramInt;
        this.callback = callback;
    }

    @Override
    public final void onLoaded(NativeAd nativeAd) {
        ScreenAdManager.getInstance().dispatchAd(this.sceneId, nativeAd, this.callback);
    }

    @Override
    public final void onFailed() {
        // A failure reports an error with no detail object, and reports nothing when no callback
        // was given.
        if (this.callback != null) {
            this.callback.onError(null);
        }
    }
}
