/*
 * Finishes a named load by storing the composition in DynamicManager's lottieInfoMap under its
 * name and then notifying the ResourceListener.
 */
package com.drarivik.animcache;

import android.util.Log;

import com.airbnb.lottie.LottieComposition;

final class LoadCompleteListener implements LoadCallback {

    private DynamicManager loader;

    private String name;

    private ResourceListener listener;

    LoadCompleteListener(DynamicManager loader, String name, ResourceListener listener) {
        this.loader = loader;
        this.name = name;
        this.listener = listener;
    }

    @Override
    public final void onLoadComplete(int finalLoadType, LottieComposition animation, String imgPath,
            String errorReason) {
        Log.d("LOTTIE", String.format(
                "onLoad: name:%s\nfinalLoadType:%d,imgPath:%s,errorReason:%s",
                name, finalLoadType, imgPath, errorReason));
        // The map entry is written before the listener is notified, so the listener can already
        // find the composition in the map.
        loader.lottieInfoMap.put(name, animation);
        listener.onNamedResource(name, animation);
    }
}
