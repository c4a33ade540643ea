/*
 * Forwards NativeAdManager load outcomes to a NativeAdLoader's AdLoaderListener. The listener is
 * fetched on each event, so one assigned after construction is used. When the listener is null the
 * event is dropped, and clicks are not forwarded.
 */
package com.cmcm.nativewrap;

import com.cmcm.ads.api.AdLoadListener;
import com.cmcm.ads.api.NativeAd2;

final class NativeAdManagerListener implements AdLoadListener {

    private NativeAdLoader loader;

    NativeAdManagerListener(NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void adLoaded() {
        AdLoaderListener listener = loader.getListener();
        if (listener != null) {
            listener.onLoaded();
        }
    }

    @Override
    public void adFailedToLoad(int errorCode) {
        AdLoaderListener listener = loader.getListener();
        if (listener != null) {
            listener.onFailed(errorCode);
        }
    }

    @Override
    public void adClicked(NativeAd2 ad) {
        loader.getListener();
    }
}
