/*
 * Sets a locally loaded preview bitmap into the ThemeDetailAdapter page it was made for. The index
 * is the page position, so only the page at position 1, the second page, also starts the detail's
 * blur with its bitmap. Null results and errors change nothing.
 */
package com.drarivik.launcher.theme;

import android.widget.ImageView;

import com.drarivik.launcher.download.ResultCallback;

final class ThemeImageLoadCallback implements ResultCallback {
    private ThemeDetailAdapter adapter;
    private ImageView imageView;
    private int index;

    ThemeImageLoadCallback(ThemeDetailAdapter adapter, ImageView imageView, int index) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.index = index;
    }

    @Override
    public final void onSuccess(Object result) {
        ThemeBitmapResult themeBitmapResult = (ThemeBitmapResult)result;
        if (imageView != null && themeBitmapResult != null) {
            imageView.setImageBitmap(themeBitmapResult.bitmap);
            if (index == 1) {
                adapter.detail.startBlur(themeBitmapResult.bitmap);
            }
        }
    }

    @Override
    public final void onError(Object result) {
    }
}
