/*
 * Handles a decoded image by storing it in the shared soft-reference cache under its url, so the
 * next loadBitmapSized for that url is served from memory, then hands the caller a url/bitmap
 * pair.
 */
package com.drarivik.launcher.download;

import android.graphics.Bitmap;
import android.util.Pair;

import com.android.volley.Response;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

final class BitmapResponseListener implements Response.Listener<Bitmap> {

    private String key;
    private WeakReference<ResultCallback<Pair<String, Bitmap>>> callbackRef;

    BitmapResponseListener(String key,
                           WeakReference<ResultCallback<Pair<String, Bitmap>>> callbackRef) {
        this.key = key;
        this.callbackRef = callbackRef;
    }

    @Override
    public final void onResponse(Bitmap response) {
        // A null bitmap is neither cached nor reported, so the callback hears nothing in that
        // case.
        if (response != null) {
            // onDestroy may have cleared the shared cache while the request was in flight.
            if (BaseDataManager.sBitmapCache != null) {
                BaseDataManager.sBitmapCache.put(key, new SoftReference<Bitmap>(response));
            }
            ResultCallback<Pair<String, Bitmap>> callback = callbackRef.get();
            if (callback != null) {
                callback.onSuccess(Pair.create(key, response));
            }
        }
    }
}
