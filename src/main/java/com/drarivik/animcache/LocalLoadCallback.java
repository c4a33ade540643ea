/*
 * Handles the result of a local load for one named animation and works the same way as the cloud
 * handler. On success it records the load in ScreenSaverPrefs with the resource type and a null
 * RemoteResource, then passes the composition and path to the LoadCallback if there is one. On
 * error it calls DynamicManager.loadDynamicInfo again with the error added to the tag, reusing the
 * same key, callback and stats.
 */
package com.drarivik.animcache;

import android.content.Context;
import android.util.Log;

import com.drarivik.animcache.stats.LoadStats;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.airbnb.lottie.LottieComposition;

final class LocalLoadCallback implements LoadResultHandler {

    private DynamicManager loader;
    private String name;
    private Context context;
    private int loadType;
    private int resourceType;
    private String tag;
    private LoadCallback callback;
    private String key;
    private LoadStats stats;

    LocalLoadCallback(DynamicManager loader, String name, Context context, int loadType,
            int resourceType, String tag, LoadCallback callback, String key, LoadStats stats) {
        this.loader = loader;
        this.name = name;
        this.context = context;
        this.loadType = loadType;
        this.resourceType = resourceType;
        this.tag = tag;
        this.callback = callback;
        this.key = key;
        this.stats = stats;
    }

    @Override
    public final void onResponse(LottieComposition animation, String path) {
        Log.d("LOTTIE", name + " local onResponse");
        ScreenSaverPrefs.getInstance(context).recordDynamicUiInfo(
                name, loadType, resourceType, null, tag);
        if (callback != null) {
            callback.onLoadComplete(loadType, animation, path, tag);
        }
    }

    @Override
    public final void onError(String error) {
        // Passes 1 as the second argument, where the cloud handler passes 2. The tag gains " local
        // " plus the error text.
        loader.loadDynamicInfo(name, 1, tag + " local " + error,
                key, callback, stats);
    }
}
