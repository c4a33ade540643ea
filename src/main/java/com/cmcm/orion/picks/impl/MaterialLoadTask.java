package com.cmcm.orion.picks.impl;

import android.content.Context;

import com.cmcm.orion.picks.api.BrandScreenAd;
import com.cmcm.orion.picks.impl.cache2.DownloadCache;

import java.util.HashMap;

/**
 * Downloads image material off the calling thread for loadMaterial.
 */
final class MaterialLoadTask implements Runnable {
    final String key;
    final HashMap extras;
    final BrandScreenAd eventListener;
    final PicksCallback callback;
    private Context context;

    MaterialLoadTask(Context context, String key, HashMap extras, BrandScreenAd eventListener, PicksCallback callback) {
        this.context = context;
        this.key = key;
        this.extras = extras;
        this.eventListener = eventListener;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Always passes false as the blocking flag. The callback gets this task to reach its
        // key, extras, listener and callback.
        DownloadCache.load(this.context, this.key, false, new MaterialDownloadCallback(this));
    }
}
