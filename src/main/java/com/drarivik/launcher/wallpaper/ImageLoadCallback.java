/*
 * Routes both outcomes of an image load to WallpaperDetail.onImageLoaded with the key and bitmap
 * pair, where a failure carries a null bitmap; on error it also calls AppUtils.reportError with
 * the detail's context.
 */
package com.drarivik.launcher.wallpaper;

import android.graphics.Bitmap;
import android.util.Pair;

import com.drarivik.launcher.download.ResultCallback;
import com.talvelor.util.AppUtils;

final class ImageLoadCallback implements ResultCallback {

    private WallpaperDetail detail;

    private ImageLoadCallback(WallpaperDetail detail) {
        super();
        this.detail = detail;
    }
    /**
     * The byte argument is unused; this constructor only makes the private one reachable within
     * the package.
     */
    ImageLoadCallback(WallpaperDetail detail, byte b) {
        this(detail);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object result) {
        Pair<ImageRequestKey, Bitmap> image = (Pair<ImageRequestKey, Bitmap>) result;
        WallpaperDetail.onImageLoaded(detail, image);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onError(Object result) {
        Pair<ImageRequestKey, Bitmap> image = (Pair<ImageRequestKey, Bitmap>) result;
        WallpaperDetail.onImageLoaded(detail, image);
        AppUtils.reportError(detail.getContext());
    }
}
