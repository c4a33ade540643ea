/*
 * Supplies Lottie with image assets by loading each requested asset's bitmap through
 * DynamicManager under the key given at construction, so all images of one animation resolve from
 * that key.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

import android.graphics.Bitmap;

import com.drarivik.animcache.DynamicManager;
import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;

final class LottieImageProvider implements ImageAssetDelegate {
    private String key = null;

    LottieImageProvider(String key) {
        this.key = key;
    }

    @Override
    public final Bitmap fetchBitmap(LottieImageAsset resource) {
        return DynamicManager.getInstance().loadBitmap(key, resource);
    }
}
