/*
 * Reads the current wallpaper, round-trips it through JPEG at quality 95 so it can be decoded
 * against a target width of 30% of the screen width, and recycles the full-size original. It then
 * posts a BlurPostTask carrying the small bitmap to the SideSlipManager handler, which starts the
 * blur and save.
 */
package com.talvelor.blur;

import android.content.Context;
import android.graphics.Bitmap;

import com.talvelor.sideslip.SideSlipManager;
import com.talvelor.ui.cover.WallpaperUtils;
import com.talvelor.util.BitmapUtils;
import com.talvelor.util.ScreenUtils;

import java.io.ByteArrayOutputStream;

public final class BlurCaptureTask implements Runnable {
    final Context context;
    public BlurCaptureTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        Bitmap bmp = WallpaperUtils.getWallpaperBitmap(context);
        if (bmp == null || bmp.isRecycled()) {
            return;
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 95, bos);
        // Target decode width, truncated to an int; for a 1080-pixel-wide screen, 1080 * 0.3 gives
        // 324.
        int scaleWidth = (int) (ScreenUtils.getScreenWidth(context) * 0.3f);
        Bitmap scaled = BitmapUtils.decodeSampledBitmap(bos.toByteArray(), scaleWidth);
        bmp.recycle(); // free space
        System.gc();

        // start the blur-and-save task from the main thread
        SideSlipManager.getInstance().mHandler.post(new BlurPostTask(this, scaled));
    }
}
