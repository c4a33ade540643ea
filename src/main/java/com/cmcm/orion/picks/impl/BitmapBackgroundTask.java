/*
 * Reads a frame from the card view's video file on a background thread. On the UI thread it sets
 * that frame as the background of the card's cover view and makes the cover visible.
 */
package com.cmcm.orion.picks.impl;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

public final class BitmapBackgroundTask extends AsyncTask<Object, Object, Object> {
    private VerticalBrandCardView cardView;

    public BitmapBackgroundTask(VerticalBrandCardView view) {
        this.cardView = view;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        Bitmap bitmap = null;
        // Any failure while reading the frame is swallowed and yields null, which onPostExecute
        // treats as nothing to show.
        try {
            bitmap = AdMediaUtils.getVideoFrame(this.cardView.imagePath);
        } catch (Throwable e) {
        }
        return bitmap;
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (result != null && (result instanceof Bitmap)) {
            // setBackground exists from API 16; older devices fall back to setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= 16) {
                this.cardView.coverView.setBackground(new BitmapDrawable((Bitmap) result));
            } else {
                this.cardView.coverView.setBackgroundDrawable(new BitmapDrawable((Bitmap) result));
            }
            this.cardView.coverView.setVisibility(View.VISIBLE);
        }
    }
}
