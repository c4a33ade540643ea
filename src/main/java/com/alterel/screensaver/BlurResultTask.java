/*
 * Hands a blurred wallpaper bitmap to BlurSaveTask with the argument true. WallpaperBlurTask posts
 * it to the main looper. On API 11 and above it runs on the shared thread pool. Below that it uses
 * the default execute.
 */
package com.alterel.screensaver;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;

import com.talvelor.blur.BlurSaveTask;

final class BlurResultTask implements Runnable {

    private WallpaperBlurTask owner;
    private Bitmap bitmap;

    BlurResultTask(WallpaperBlurTask owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        if (Build.VERSION.SDK_INT >= 11) {
            BlurSaveTask saveTask = new BlurSaveTask(bitmap, owner.context);
            saveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, true);
        } else {
            BlurSaveTask saveTask = new BlurSaveTask(bitmap, owner.context);
            saveTask.execute(true);
        }
    }
}
