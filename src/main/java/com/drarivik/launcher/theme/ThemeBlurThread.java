/*
 * Worker thread that shrinks a bitmap to a tenth of its width, blurs it with BitmapRounder, and
 * posts it through MainHandler as a translucent background for a view.
 */
package com.drarivik.launcher.theme;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.drarivik.launcher.MainHandler;
import com.drarivik.launcher.device.BitmapRounder;

final class ThemeBlurThread extends Thread {
    private ThemeDetail detail;
    final View view;
    private Bitmap source;

    ThemeBlurThread(ThemeDetail detail, Bitmap source, View view) {
        this.detail = detail;
        this.source = source;
        this.view = view;
    }

    @Override
    public final void run() {
        int width = this.source.getWidth();
        int height = this.source.getHeight();
        int scaledWidth = width / 10;
        // Height keeps the aspect ratio, so 1080x1920 becomes 108x192. A source under 10 pixels
        // wide gives width 0, which createScaledBitmap rejects, and the catch then leaves the
        // background unchanged.
        int scaledHeight = (height * scaledWidth) / width;
        try {
            Bitmap blurBitmap = BitmapRounder.blur(Bitmap.createScaledBitmap(this.source, scaledWidth, scaledHeight, true));
            BitmapDrawable bgDrawable = new BitmapDrawable(this.detail.getResources(), blurBitmap);
            // An alpha of 200 out of 255 lets part of what is behind the view show through.
            bgDrawable.setAlpha(200);
            MainHandler.post(0, new ThemeBlurDrawableTask(this, bgDrawable));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
