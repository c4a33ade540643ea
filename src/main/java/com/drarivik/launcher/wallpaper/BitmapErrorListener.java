/*
 * Turns a Volley request failure into an onError call on a weakly held ResultCallback, passing a
 * Pair of the request key and a null bitmap so the receiver can tell which image failed.
 */
package com.drarivik.launcher.wallpaper;

import android.graphics.Bitmap;
import android.util.Pair;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drarivik.launcher.download.ResultCallback;

import java.lang.ref.WeakReference;

@SuppressWarnings("rawtypes")
final class BitmapErrorListener implements Response.ErrorListener {

    private ImageRequestKey id;
    private WeakReference reference;

    BitmapErrorListener(WeakReference reference, ImageRequestKey id) {
        this.reference = reference;
        this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onErrorResponse(VolleyError error) {
        ResultCallback callback = (ResultCallback) reference.get();
        // If the callback has already been collected, the failure is dropped with no notification.
        if (callback != null) {
            ImageRequestKey key = id;
            Pair<ImageRequestKey, Bitmap> failed = Pair.create(key, null);
            callback.onError(failed);
        }
    }

}
