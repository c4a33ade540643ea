/*
 * Shows a downloaded image. On success the view is made visible and the file at filePath is
 * decoded into it. On failure the view is left untouched, keeping whatever visibility and image it
 * already had.
 */
package com.cmcm.orion.picks.impl;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.cmcm.orion.adsdk.InternalAdError;

/**
 * 原生广告图片加载Callback
 */


final class NativeImageLoadCallback implements PicksCallback {

    private ImageView imageView;

    NativeImageLoadCallback(ImageView imageView) {

        this.imageView = imageView;
    }

    @Override
    public final void onDownloaded(String paramString1,
                                   String filePath, boolean paramBoolean) {
        this.imageView.setVisibility(View.VISIBLE);
        this.imageView.setImageBitmap(BitmapFactory.decodeFile(filePath));
    }

    @Override
    public final void onLoadFailed(InternalAdError paramInternalAdError) {
    }
}
