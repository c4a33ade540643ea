/*
 * Receives (url, bitmap) pairs from cover image loads and paints each bitmap into every tracked
 * row holder whose left, middle or right theme has that cover URL. Success and error are handled
 * the same way, so a bitmap delivered with an error is still shown.
 */
package com.drarivik.launcher.theme.ui;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;

import com.drarivik.launcher.download.ResultCallback;

public final class CoverImageCallback implements ResultCallback {
    private ThemeCommonAdapter adapter;

    protected CoverImageCallback(ThemeCommonAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onSuccess(Object result) {
        showCover((Pair) result);
    }

    @Override
    public final void onError(Object result) {
        showCover((Pair) result);
    }

    private void showCover(Pair<String, Bitmap> pair) {
        if (pair != null) {
            String url = pair.first;
            Bitmap bitmap = pair.second;
            // Matching by URL rather than by position keeps a recycled holder, now showing another
            // theme, from getting a stale cover.
            if (!TextUtils.isEmpty(url) && bitmap != null) {
                // Scans every holder the adapter has created, so one URL can fill several cells.
                for (ThemeItemHolder viewHolder : adapter.viewHolders) {
                    if (viewHolder.leftTheme != null && url.equals(viewHolder.leftTheme.getCoverUrl())) {
                        viewHolder.leftCover.setImageBitmap(bitmap);
                    }
                    if (viewHolder.rightTheme != null && url.equals(viewHolder.rightTheme.getCoverUrl())) {
                        viewHolder.rightCover.setImageBitmap(bitmap);
                    }
                    if (viewHolder.midTheme != null && url.equals(viewHolder.midTheme.getCoverUrl())) {
                        viewHolder.midCover.setImageBitmap(bitmap);
                    }
                }
            }
        }
    }
}
