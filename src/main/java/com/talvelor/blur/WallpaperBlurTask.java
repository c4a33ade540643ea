/*
 * Performs the same capture as BlurCaptureTask: it loads the wallpaper, JPEG-encodes it at quality
 * 95, and decodes it against 30% of the screen width. It then recycles the original and posts a
 * WallpaperBlurPostTask with the small bitmap to the SideSlipManager handler. A null or already
 * recycled wallpaper ends the run before anything is posted.
 */
package com.talvelor.blur;

import android.content.Context;
import android.graphics.Bitmap;

import com.talvelor.sideslip.SideSlipManager;
import com.talvelor.ui.cover.WallpaperUtils;
import com.talvelor.util.BitmapUtils;
import com.talvelor.util.ScreenUtils;

import java.io.ByteArrayOutputStream;

public final class WallpaperBlurTask implements Runnable {
    final Context context;
    public WallpaperBlurTask(Context context) {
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
        // For a 720-pixel-wide screen, 720 * 0.3 gives a target width of 216.
        int scaleWidth = (int) (ScreenUtils.getScreenWidth(context) * 0.3f);
        Bitmap scaled = BitmapUtils.decodeSampledBitmap(bos.toByteArray(), scaleWidth);
        bmp.recycle(); // free space
        System.gc();

        // start the blur-and-save task from the main thread
        SideSlipManager.getInstance().mHandler.post(new WallpaperBlurPostTask(this, scaled));
    }
}
