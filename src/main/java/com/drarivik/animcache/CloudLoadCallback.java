/*
 * Handles the result of a cloud load for one named animation. On success it records the load
 * through ScreenSaverPrefs, using the hash of cloudKey and the RemoteResource, and then passes the
 * composition and path to the LoadCallback if there is one. On error it hands control back to
 * DynamicManager.loadDynamicInfo with the error added to the tag, so the loader can carry on with
 * the same key, callback and stats.
 */
package com.drarivik.animcache;

import android.content.Context;
import android.util.Log;

import com.drarivik.animcache.stats.LoadStats;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.airbnb.lottie.LottieComposition;

final class CloudLoadCallback implements LoadResultHandler {

    private DynamicManager loader;
    private String name;
    private Context context;
    private int loadType;
    private String cloudKey;
    private RemoteResource cloudSpec;
    private String tag;
    private LoadCallback callback;
    private String key;
    private LoadStats stats;

    CloudLoadCallback(DynamicManager loader, String name, Context context,
            int loadType, String cloudKey, RemoteResource cloudSpec, String tag,
            LoadCallback callback, String key, LoadStats stats) {
        this.loader = loader;
        this.name = name;
        this.context = context;
        this.loadType = loadType;
        this.cloudKey = cloudKey;
        this.cloudSpec = cloudSpec;
        this.tag = tag;
        this.callback = callback;
        this.key = key;
        this.stats = stats;
    }

    @Override
    public final void onResponse(LottieComposition animation, String path) {
        Log.d("LOTTIE", name + " cloud onResponse");
        // cloudKey must not be null here because its hashCode is taken. The hash goes in the same
        // argument slot where the local handler passes its resource type.
        ScreenSaverPrefs.getInstance(context).recordDynamicUiInfo(
                name, loadType, cloudKey.hashCode(), cloudSpec, tag);
        if (callback != null) {
            callback.onLoadComplete(loadType, animation, path, tag);
        }
    }

    @Override
    public final void onError(String error) {
        // Passes 2 as the second argument, where the local handler passes 1. The tag gains " cloud
        // " plus the error text.
        loader.loadDynamicInfo(name, 2, tag + " cloud " + error,
                key, callback, stats);
    }
}
