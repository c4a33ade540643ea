/*
 * Reads the current wallpaper and re-encodes it as JPEG at quality 95 in memory. It decodes a
 * downsampled copy no wider than about 30% of the screen, then posts that copy to the main thread
 * for saving. A null or recycled wallpaper ends the task with nothing posted.
 */
package com.alterel.screensaver;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.talvelor.ui.cover.WallpaperUtils;
import com.talvelor.util.BitmapUtils;
import com.talvelor.util.ScreenUtils;

import java.io.ByteArrayOutputStream;

final class WallpaperBlurTask implements Runnable {

    final Context context;

    WallpaperBlurTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        Bitmap bitmap = WallpaperUtils.getWallpaperBitmap(context);
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, outputStream);

        byte[] byteArray = outputStream.toByteArray();
        // For example, a 1080-pixel screen gives a target width of 324.
        int screenWidth = (int) (ScreenUtils.getScreenWidth(context) * 0.3f);
        Bitmap blurBitmap = BitmapUtils.decodeSampledBitmap(byteArray, screenWidth);
        // The full-size wallpaper is recycled once the JPEG bytes exist, because only the sampled
        // copy is used from here on.
        bitmap.recycle();
        System.gc();

        // The result goes to the main looper, so BlurResultTask always starts BlurSaveTask from
        // the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new BlurResultTask(this, blurBitmap));
    }
}
