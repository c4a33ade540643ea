/*
 * Finishes the cover-image step of loading a brand video ad once the processed cover file has been
 * handed to the download cache, reading everything it needs from the CoverBitmapCallback that
 * created it.
 */
package com.cmcm.orion.picks.impl;

import android.graphics.Bitmap;

import com.cmcm.orion.picks.impl.cache2.DownloadCache;

final class BackgroundBitmapCallback implements PicksCallback {
    private CoverBitmapCallback owner;
    private Bitmap bitmap;

    BackgroundBitmapCallback(CoverBitmapCallback owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public final void onCacheResult(String url, int status) {
        // Status 1 stores the cached file path as the background image and reports success; any
        // other status restarts loading through loadAdByKey with the same arguments.
        if (status == 1) {
            this.owner.extras.put("key_video_background_bitmap", DownloadCache.getCachedPath(this.owner.context, url));
            AdMaterialLoader.notifySuccess(this.owner.listener, this.owner.parentCallback, this.owner.extras, this.owner.vastAd);
        } else {
            AdMaterialLoader.loadAdByKey(this.owner.listener, this.owner.context, this.owner.vastAd, this.owner.adPosId, this.owner.parentCallback, this.owner.extras);
        }

        // The bitmap is already written to disk at this point, so it is freed on both paths.
        if (this.bitmap != null) {
            this.bitmap.recycle();
        }
    }
}
