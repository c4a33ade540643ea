/*
 * Decodes a bitmap resource from another installed package and reports it through a
 * ResultCallback. run() first builds a context for that package. If that fails or resId is 0, it
 * posts PackageThemeFailedTask. Otherwise it decodes and posts PackageThemeLoadedTask, or
 * PackageThemeErrorTask if decoding throws; all three read callback from this task.
 */
package com.drarivik.launcher.theme;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.drarivik.launcher.MainHandler;
import com.drarivik.launcher.download.ResultCallback;
import com.ixvatra.security.AppContext;

final class PackageThemeLoadTask implements Runnable {
    private String packageName;
    private int resId;
    private int sampleSize;
    final ResultCallback callback;

    PackageThemeLoadTask(String packageName, int resId, ResultCallback callback, int sampleSize) {
        this.packageName = packageName;
        this.resId = resId;
        this.callback = callback;
        this.sampleSize = sampleSize;
    }

    @Override
    public final void run() {
        Context context;
        try {
            // A package that is not installed throws NameNotFoundException, which leaves context
            // null and leads to the failure task.
            context = AppContext.getContext().createPackageContext(this.packageName, 3);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            context = null;
        }
        if (context == null || this.resId == 0) {
            MainHandler.post(0, new PackageThemeFailedTask(this));
            return;
        }
        try {
            BitmapFactory.Options options;
            // 0 decodes at full size; 4 keeps a quarter of each side, so 800x480 becomes 200x120.
            if (this.sampleSize != 0) {
                options = new BitmapFactory.Options();
                options.inSampleSize = this.sampleSize;
                options.inJustDecodeBounds = false;
            } else {
                options = null;
            }
            // A null result from decodeResource does not throw, so success is still posted with a
            // null bitmap. Unlike the file loader, nothing is cached.
            Bitmap decodeResource = BitmapFactory.decodeResource(context.getResources(), this.resId, options);
            ThemeBitmapResult themeBitmapResult = new ThemeBitmapResult();
            themeBitmapResult.packageName = this.packageName;
            themeBitmapResult.bitmap = decodeResource;
            MainHandler.post(0, new PackageThemeLoadedTask(this, themeBitmapResult));
        } catch (Throwable th) {
            MainHandler.post(0, new PackageThemeErrorTask(this));
        }
    }
}
