/*
 * Delivers a downloaded large image to every page showing its URL. The result is a (url, bitmap)
 * pair, and nothing happens unless both parts are present. When they are, every ThemeImageView in
 * the detail whose tag equals the url gets the bitmap, so duplicate URLs all update. Errors are
 * ignored.
 */
package com.drarivik.launcher.theme;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;

import com.drarivik.launcher.download.ResultCallback;

final class LargeImagePairCallback implements ResultCallback {
    private ThemeLargerImageDetail detail;

    LargeImagePairCallback(ThemeLargerImageDetail detail) {
        this.detail = detail;
    }

    @Override
    public final void onSuccess(Object result) {
        Pair<String, Bitmap> urlPair = (Pair<String, Bitmap>)result;
        if (urlPair != null) {
            String url = (String)urlPair.first;
            Bitmap bitmap = (Bitmap)urlPair.second;
            if (!TextUtils.isEmpty(url) && bitmap != null) {
                for (ThemeImageView imageView : detail.imageViews) {
                    String tag = (String)imageView.getTag();
                    if (tag.equals(url)) {
                        imageView.setBitmap(bitmap);
                    }
                }
            }
        }
    }

    @Override
    public final void onError(Object result) {
    }
}
