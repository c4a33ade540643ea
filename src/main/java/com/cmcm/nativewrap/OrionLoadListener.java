/*
 * Receives an Orion load result for one OrionAdLoader. A non-null ad is wrapped as an
 * OrionNativeAd carrying the loader's position id, placement id, listener and source key. It is
 * added to the cache under the cache lock and then announced as loaded. Null ads and error codes
 * are reported as failures with a text reason.
 */
package com.cmcm.nativewrap;




final class OrionLoadListener implements com.cmcm.orion.picks.api.AdLoadListener {

    private OrionAdLoader loader;

    OrionLoadListener(OrionAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdLoaded(com.cmcm.orion.picks.api.NativeAd2 ad) {
        if (ad != null) {
            OrionNativeAd nativeAd = new OrionNativeAd(ad, loader.mPosid,
                    loader.placementId, loader.listener, loader.sourceName);
            synchronized (loader.adCache) {
                // Unlike MopubListener, this adds without a duplicate check.
                loader.adCache.add(nativeAd);
            }
            loader.notifyAdLoaded(loader.sourceName);
        } else {
            loader.notifyAdFailed(loader.sourceName, "ad is null");
        }

    }

    @Override
    public void onFailed(int errorCode) {
        loader.notifyAdFailed(loader.sourceName, String.valueOf(errorCode));
    }

}
