/*
 * Queues a Volley ImageCacheRequest for one wallpaper image on the DetailHolder queue, decoded as
 * ARGB_8888 within the storage-reported maximum width and height. Both listeners share one weak
 * reference to the callback, so the queued request does not keep the callback alive.
 */
package com.drarivik.launcher.wallpaper;

import android.graphics.Bitmap;

import com.drarivik.launcher.download.BaseDataManager;
import com.drarivik.launcher.download.ResultCallback;
import com.drarivik.launcher.device.StorageUtils;

import java.lang.ref.WeakReference;

final class LoadPreviewRunnable implements Runnable {

    private ImageRequestKey key;
    private ResultCallback callback;
    private boolean useCache;

    LoadPreviewRunnable(ImageRequestKey key, ResultCallback callback, boolean useCache) {
        this.key = key;
        this.callback = callback;
        this.useCache = useCache;
    }

    @Override
    public void run() {
        BaseDataManager dataManager = DetailHolder.getInstance();
        // A fresh key with the same url and id is shared by the request and both listeners, so
        // results are reported under that key.
        ImageRequestKey id = new ImageRequestKey(key.url, key.id);
        ResultCallback thumbCallback = callback;

        boolean cache = useCache;

        int maxWidth = StorageUtils.getMaxWidth();
        int maxHeight = StorageUtils.getMaxHeight();
        WeakReference reference = new WeakReference(thumbCallback);
        ImageCacheRequest request = new ImageCacheRequest(id,
                new BitmapResponseListener(reference, id), maxWidth, maxHeight,
                Bitmap.Config.ARGB_8888, new BitmapErrorListener(reference, id), cache);
        dataManager.requestQueue.add(request);
    }

}
