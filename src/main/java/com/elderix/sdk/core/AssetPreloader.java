/*
 * Loads every image an ad needs before reporting the ad ready. The constructor picks the images by
 * display mode and turns each into an ImageAssetCallback. It stores the total in pendingCount and
 * submits each request to the scheduler's image cache. Each callback's showBitmap decrements the
 * shared count, and the last one fires onKeyReady. If no image is needed, onKeyReady fires inside
 * the constructor itself.
 */
package com.elderix.sdk.core;

import com.elderix.sdk.core.rules.PostProcessor;
import com.elderix.sdk.model.AdProfile;
import com.elderix.sdk.model.asset.Asset;
import com.elderix.sdk.model.asset.AssetSlot;
import com.elderix.sdk.model.asset.AssetType;
import com.elderix.sdk.model.asset.ImageAsset;
import com.elderix.sdk.model.creative.DisplayMode;
import com.elderix.sdk.ui.ImageRequest;
import com.elderix.sdk.util.FileStorage2;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

final class AssetPreloader {

    public String key = null;
    public AdProfile ad = null;
    public PreloadCallback callback = null;
    public int pendingCount = 0;

    ArrayList<ImageRequest> pendingViews = null;
    final AdServer scheduler;

    public AssetPreloader(AdServer scheduler, String key, AdProfile ad, PreloadCallback callback) {

        this.scheduler = scheduler;
        this.key = key;
        this.ad = ad;
        this.callback = callback;
        this.pendingViews = new ArrayList<ImageRequest>();
        // An ad whose valid flag is false is treated as DEFAULT, whatever display mode it stores.
        DisplayMode displayMode = ad.valid ? ad.displayMode : DisplayMode.DEFAULT;
        switch (displayMode) {
            case DEFAULT:
                for (Asset asset : ((Map<String, Asset>) ad.getAssets()).values()) {
                    if (asset.type == AssetType.IMAGE) {
                        this.addAssetEntry(ad, (ImageAsset) asset);
                    }
                }
                break;
            // PANORAMIC preloads the action button image if there is one. It also preloads the
            // post-processed image at storage root plus suffix, but only when that file already
            // exists.
            case PANORAMIC: {
                ImageAsset asset = (ImageAsset) ad.getAsset(AssetSlot.ACTION_BUTTON);
                if (asset != null)
                    this.addAssetEntry(ad, asset);

                String suffix = PostProcessor.buildSuffix(ad, false);
                String assetName = ad.hashKey + "_" + suffix;
                String path = FileStorage2.getStorage(this.scheduler.adHost.context).rootPath + suffix;
                if (new File(path).exists()) {
                    this.addImageView(ad, assetName, path);
                }
            }
            break;
        }

        // The count is set before any request is sent, so a callback that arrives while the loop
        // below runs still decrements from the full total. Display modes with no case above leave
        // the list empty and take the zero branch.
        this.pendingCount = this.pendingViews.size();
        if (this.pendingCount == 0) {
            if (this.callback != null) {
                this.callback.onKeyReady(this.key, this.ad);
            }
        } else {
            for (ImageRequest view : this.pendingViews) {
                this.scheduler.imageCache.request(view);
            }
        }
    }

    private void addImageView(AdProfile profile, String key, String url) {
        ImageRequest callback = new ImageAssetCallback(this, key, url, profile);
        this.pendingViews.add(callback);
    }

    private void addAssetEntry(AdProfile profile, ImageAsset asset) {
        String origName = asset.fileName;
        // The cache key is the campaign hashKey, an underscore and the file name, e.g.
        // "abc_logo.png". The path stays null when the scheduler has no context.
        String assetName = profile.hashKey + "_" + origName;
        String path = null;
        if (this.scheduler.getContext() != null) {
            path = FileStorage2.getStorage(this.scheduler.getContext()).rootPath + origName;
        }
        this.addImageView(profile, assetName, path);
    }
}
