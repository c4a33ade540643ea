/*
 * Handles the cover image for a brand video ad: it stores the base64 cover in the shared extras,
 * writes a processed JPEG into the app cache directory and hands that file to DownloadCache.save,
 * whose result goes to a BackgroundBitmapCallback. The final fields are read by that callback, so
 * loading continues with the same listener, extras and ad. Any failure here falls back to
 * AdMaterialLoader.loadAdByKey with the same arguments.
 */
package com.cmcm.orion.picks.impl;

import android.content.Context;
import android.graphics.Bitmap;

import com.cmcm.orion.adsdk.InternalAdError;
import com.cmcm.orion.picks.api.BrandScreenAd;
import com.cmcm.orion.picks.impl.cache2.DownloadCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

final class CoverBitmapCallback implements PicksCallback {
    final BrandScreenAd listener;
    final PicksCallback parentCallback;
    final VastModel vastAd;
    final HashMap extras;
    final String adPosId;
    final Context context;

    CoverBitmapCallback(HashMap extras, String adPosId, Context context, BrandScreenAd listener, PicksCallback parentCallback, VastModel vastAd) {
        this.extras = extras;
        this.adPosId = adPosId;
        this.context = context;
        this.listener = listener;
        this.parentCallback = parentCallback;
        this.vastAd = vastAd;
    }

    @Override
    public final void onDownloaded(String videoUrl, final String base64coverStr, boolean success) {
        // The raw base64 string is stored first, so readers of key_video_cover_bitmap get it even
        // if the file step fails.
        extras.put("key_video_cover_bitmap", base64coverStr);
        FileOutputStream fos = null;
        try {
            String diskKey = AdEventReporter.getCacheKey(adPosId);
            Bitmap bitmap = AdEventReporter.processCoverBitmap(AdMediaUtils.decodeSampledBitmap(base64coverStr));
            // The file name is the cache key derived from the position id, so each position id
            // maps to one file in the cache directory.
            String path = context.getCacheDir() + File.separator + diskKey;
            fos = new FileOutputStream(path);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            DownloadCache.save(context, diskKey, new File(path), new BackgroundBitmapCallback(this, bitmap));
        } catch (Throwable t) {
            t.printStackTrace();
            StringBuilder sb = new StringBuilder();
            sb.append("to retrieved post-roll exception!!").append(t.getMessage());
            AdMaterialLoader.loadAdByKey(listener, context, vastAd, adPosId, parentCallback, extras);
        } finally {
            // The stream is closed on both paths; a failing close is ignored.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                /* Ignore */
            }
        }
    }

    @Override
    public final void onLoadFailed(InternalAdError error) {
        AdMaterialLoader.loadAdByKey(listener, context, vastAd, adPosId, parentCallback, extras);
    }
}
