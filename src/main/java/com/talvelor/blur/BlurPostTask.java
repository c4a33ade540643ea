/*
 * Runs on the handler BlurCaptureTask posts to, creating a BlurSaveTask from the scaled bitmap and
 * that capture task's context.
 */
package com.talvelor.blur;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;

final class BlurPostTask implements Runnable {
    private Bitmap bitmap;
    private BlurCaptureTask captureTask;

    BlurPostTask(BlurCaptureTask task, Bitmap bitmap) {
        captureTask = task;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        BlurSaveTask task = new BlurSaveTask(bitmap, captureTask.context);
        // API level 11 and up gets the shared thread pool with an empty argument array; older
        // releases call execute with a single TRUE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Boolean[0]);
            return;
        }
        task.execute(new Boolean[]{Boolean.TRUE});
    }
}
