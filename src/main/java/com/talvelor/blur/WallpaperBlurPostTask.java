/*
 * Same hand-off as BlurPostTask, but fed by WallpaperBlurTask and passing TRUE on both branches.
 * On API level 11 and up, a RejectedExecutionException from the shared pool is caught and ignored,
 * so a busy pool just drops this blur instead of crashing the handler thread.
 */
package com.talvelor.blur;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;

import java.util.concurrent.RejectedExecutionException;

final class WallpaperBlurPostTask implements Runnable {
    private Bitmap bitmap;
    private WallpaperBlurTask captureTask;

    WallpaperBlurPostTask(WallpaperBlurTask task, Bitmap bitmap) {
        captureTask = task;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                BlurSaveTask task = new BlurSaveTask(bitmap, captureTask.context);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Boolean[]{Boolean.TRUE});
            } catch (RejectedExecutionException e) {
            }
        } else {
            new BlurSaveTask(bitmap, captureTask.context).execute(new Boolean[]{Boolean.TRUE});
        }
    }
}
