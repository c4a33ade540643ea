/*
 * Receives a loaded cover as a Pair of key and bitmap, and puts the bitmap into every slot whose
 * theme has that key as its cover URL. Success and error are handled the same way, so an error
 * result that carries a bitmap also fills the slots.
 */
package com.drarivik.launcher.theme;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;

import com.drarivik.launcher.download.ResultCallback;

public final class ThemeCoverCallback implements ResultCallback {
    private ThemeCommonAdapter adapter;

    protected ThemeCoverCallback(ThemeCommonAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onSuccess(Object result) {
        // The result must be a Pair or null; any other type throws ClassCastException.
        Pair pair = (Pair) result;
        applyCover(pair);
    }

    @Override
    public final void onError(Object result) {
        Pair pair = (Pair) result;
        applyCover(pair);
    }

    private void applyCover(Pair<String, Bitmap> pair) {
        if (pair != null) {
            String featureKey = (String) pair.first;
            Bitmap bitmap = (Bitmap) pair.second;
            // An empty key or a null bitmap skips the update. One bitmap can fill several slots
            // across rows when they share a cover URL.
            if (!TextUtils.isEmpty(featureKey) && bitmap != null) {
                for (ThemeCommonRowHolder themeCommonRowHolder : this.adapter.viewHolders) {
                    if (themeCommonRowHolder.leftTheme != null && featureKey.equals(themeCommonRowHolder.leftTheme.getCoverUrl())) {
                        themeCommonRowHolder.leftCover.setImageBitmap(bitmap);
                    }
                    if (themeCommonRowHolder.midTheme != null && featureKey.equals(themeCommonRowHolder.midTheme.getCoverUrl())) {
                        themeCommonRowHolder.midCover.setImageBitmap(bitmap);
                    }
                    if (themeCommonRowHolder.rightTheme != null && featureKey.equals(themeCommonRowHolder.rightTheme.getCoverUrl())) {
                        themeCommonRowHolder.rightCover.setImageBitmap(bitmap);
                    }
                }
            }
        }
    }
}
