/*
 * Puts a bitmap loaded from a theme package's resources into its ThemeImageView; LargeImageAdapter
 * uses it for local-mode pages. Null results and errors are ignored.
 */
package com.drarivik.launcher.theme;

import com.drarivik.launcher.download.ResultCallback;

final class ThemeImagePreviewCallback implements ResultCallback {
    private ThemeImageView imageView;

    ThemeImagePreviewCallback(ThemeImageView imageView2) {
        imageView = imageView2;
    }

    @Override
    public final void onSuccess(Object result) {
        ThemeBitmapResult themeBitmapResult = (ThemeBitmapResult)result;
        if (imageView != null && themeBitmapResult != null) {
            imageView.setBitmap(themeBitmapResult.bitmap);
        }
    }

    @Override
    public final void onError(Object result) {
    }

}
