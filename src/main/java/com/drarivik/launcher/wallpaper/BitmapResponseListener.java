/*
 * Delivers a decoded Bitmap from a Volley response to a weakly held ResultCallback as a Pair of
 * the request key and the bitmap.
 */
package com.drarivik.launcher.wallpaper;

import android.graphics.Bitmap;
import android.util.Pair;

import com.android.volley.Response;
import com.drarivik.launcher.download.ResultCallback;

import java.lang.ref.WeakReference;

@SuppressWarnings("rawtypes")
final class BitmapResponseListener implements Response.Listener {

    private ImageRequestKey id;
    private WeakReference reference;

    BitmapResponseListener(WeakReference reference, ImageRequestKey id) {
        this.reference = reference;
        this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(Object object) {
        Bitmap response = (Bitmap) object;
        ResultCallback callback = (ResultCallback) reference.get();
        // A null bitmap or a collected callback ends the call with no notification, so onSuccess
        // only ever receives a non-null bitmap.
        if (response != null && callback != null) {
            ImageRequestKey key = id;
            Pair<ImageRequestKey, Bitmap> result = Pair.create(key, response);
            callback.onSuccess(result);
        }
    }

}
