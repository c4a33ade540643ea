/*
 * Puts a bitmap loaded from a zip theme into the ThemeImageView it was created for;
 * LargeImageAdapter uses it in DIY mode. Null results and errors leave the view untouched.
 */
package com.drarivik.launcher.theme;

import com.drarivik.launcher.download.ResultCallback;

final class ThemeImageIndexCallback implements ResultCallback {
    private ThemeImageView imageView;

    ThemeImageIndexCallback(ThemeImageView imageView2) {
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
