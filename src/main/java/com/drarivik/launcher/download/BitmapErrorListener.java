/*
 * Reports a failed image request as a pair of the requested url and a null bitmap, so a caller
 * waiting on several images can tell which one failed. The callback is held weakly and skipped
 * once collected.
 */
package com.drarivik.launcher.download;

import android.graphics.Bitmap;
import android.util.Pair;

import com.android.volley.VolleyError;
import com.android.volley.Response;

import java.lang.ref.WeakReference;

final class BitmapErrorListener implements Response.ErrorListener {

    private WeakReference<ResultCallback<Pair<String, Bitmap>>> callbackRef;
    private String key;

    BitmapErrorListener(WeakReference<ResultCallback<Pair<String, Bitmap>>> callbackRef,
                        String key) {
        this.callbackRef = callbackRef;
        this.key = key;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        ResultCallback<Pair<String, Bitmap>> callback = callbackRef.get();
        if (callback != null) {
            callback.onError(Pair.<String, Bitmap>create(key, null));
        }
    }
}
