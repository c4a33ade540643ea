/*
 * Records the result of downloading one image of an ad, then asks the owning task whether all its
 * images are done.
 */
package com.drarivik.screensavernew.business;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.alterel.bitmapcache.ImageCacheManager;
import com.drarivik.screensavernew.business.ad.AdImage;

/** <p>带一个向上的引用，用于检测图片是否全部下载完</p> */
final class IconLoadListener implements ImageLoader.ImageListener {
    private AdLoadTask<?> task;
    private AdImage icon;

    IconLoadListener(final AdLoadTask<?> task, final AdImage icon) {
        this.task = task;
        this.icon = icon;
    }

    @Override
    public final void onErrorResponse(final VolleyError volleyError) {
        // A failure sets state 2 and stores the error message with "&" replaced by spaces.
        if (icon != null) {
            icon.loadState = 2;
            task.stats.failedId = 3;
            final String errorStr = volleyError.getMessage();
            task.stats.failedMsg = errorStr != null ? errorStr.replace("&", " ") : "";
        }
        task.notifyIfDone();
    }

    @Override
    public final void onResponse(final ImageLoader.ImageContainer imageContainer, final boolean isImmediate) {
        final Bitmap bmp = imageContainer.getBitmap();
        if (bmp == null) {
            // Volley gives a null immediate response on a cache miss and sends the real result
            // later, so that call is ignored.
            if (isImmediate) {
                return;
            }
        }

        if (icon != null) {
            icon.loadState = 1;
            // A response counts as success only if the image is now in ImageCacheManager;
            // otherwise it is marked failed.
            if (!ImageCacheManager.getInstance().isCached(icon.imageKey)) {
                icon.loadState = 2;

            }
        }
        task.notifyIfDone();
    }
}
