/*
 * One image request inside an AssetPreloader, reporting load results back to its owner. getUrl
 * gives the cache key and getFilePath gives the local path. showBitmap counts the image as loaded
 * and fires onKeyReady on the last one. requestDownload cancels all of the owner's requests and
 * reports through onReady instead.
 */
package com.elderix.sdk.core;

import android.graphics.Bitmap;

import com.elderix.sdk.config.ServerConfig;
import com.elderix.sdk.source.DefaultSource;
import com.elderix.sdk.model.AdProfile;
import com.elderix.sdk.ui.ImageRequest;

final class ImageAssetCallback implements ImageRequest {

    private AssetPreloader owner = null;
    private String assetKey = null;
    private String assetPath = null;
    private AdProfile ad = null;

    ImageAssetCallback(AssetPreloader owner, String key, String filePath, AdProfile ad) {
        this.owner = owner;
        this.assetKey = key;
        this.assetPath = filePath;
        this.ad = ad;
    }

    @Override
    public void showBitmap(Bitmap bitmap) {
        AssetPreloader owner = this.owner;
        // Decrements the count shared by all requests of this owner. With 3 pending, the third
        // bitmap brings it to 0 and triggers onKeyReady.
        owner.pendingCount--;
        if (owner.pendingCount == 0) {
            if (owner.callback != null) {
                owner.callback.onKeyReady(owner.key, owner.ad);
            }
        }
    }

    @Override
    public void showPlaceholder() {

    }

    @Override
    public String getUrl() {
        return this.assetKey;
    }

    @Override
    public String getFilePath() {
        return this.assetPath;
    }

    @Override
    public void requestDownload(String fileIdentifier) {
        if (ServerConfig.isDebug) {
            DefaultSource ds = this.owner.scheduler.adHost.logger;
            if (ds != null) {
                String id = fileIdentifier != null ? "name(" + fileIdentifier + ")" : "";
                String str = String.format("Campaign(%s) Asset not valid mark NEED_CREATIVE %s", this.owner.ad.hashKey, id);
            }
        }

        // Cancels every request of the same preloader, including this one.
        for (ImageRequest req : this.owner.pendingViews) {
            this.owner.scheduler.imageCache.cancel(req);
        }

        AssetPreloader owner = this.owner;
        if (owner.callback != null) {
            owner.callback.onReady(this.ad);
        }
    }
}
