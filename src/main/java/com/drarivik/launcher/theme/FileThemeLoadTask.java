/*
 * Decodes one image file named by a URI string in a list, optionally downsampled, caches the
 * bitmap under a key, and reports back through a ResultCallback. The work runs in run(). The
 * outcome is posted through MainHandler, as FileThemeLoadedTask on success or FileThemeFailedTask
 * on any Throwable, and both read callback from this task.
 */
package com.drarivik.launcher.theme;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.util.List;

import com.drarivik.launcher.MainHandler;
import com.drarivik.launcher.download.ResultCallback;

final class FileThemeLoadTask implements Runnable {
    private String packageName;
    private List paths;
    private int sampleSize;
    private String cacheKey;
    private int index;
    final ResultCallback callback;

    FileThemeLoadTask(int sampleSize, List paths, int index, String packageName, String cacheKey, ResultCallback callback) {
        this.sampleSize = sampleSize;
        this.paths = paths;
        this.index = index;
        this.packageName = packageName;
        this.cacheKey = cacheKey;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            BitmapFactory.Options options;
            // A sampleSize of 0 means no options, so the file decodes at full size; 2 halves each
            // side, so a 1000x800 image becomes 500x400.
            if (this.sampleSize != 0) {
                options = new BitmapFactory.Options();
                options.inSampleSize = this.sampleSize;
                options.inJustDecodeBounds = false;
            } else {
                options = null;
            }
            Bitmap decodeFile = BitmapFactory.decodeFile(Uri.parse((String) this.paths.get(this.index)).getPath(), options);
            ThemeBitmapResult themeBitmapResult = new ThemeBitmapResult();
            themeBitmapResult.packageName = this.packageName;
            themeBitmapResult.bitmap = decodeFile;
            // decodeFile returns null rather than throwing on an unreadable file, so a null bitmap
            // is cached and reported as success.
            ThemeDataManager.cacheBitmap(this.cacheKey, themeBitmapResult.bitmap);
            MainHandler.post(0, new FileThemeLoadedTask(this, themeBitmapResult));
        } catch (Throwable th) {
            MainHandler.post(0, new FileThemeFailedTask(this));
        }
    }
}
