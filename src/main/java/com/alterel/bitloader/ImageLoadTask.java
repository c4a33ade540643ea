/*
 * Each task serves one request. run decodes on the calling thread, caches the result for two task
 * types, then posts to the main looper. There the bitmap, or the loader's default, is set only if
 * loader.getViewKey still returns this task's viewKey. cancelled is checked before decoding and
 * again before the image is set.
 */
package com.alterel.bitloader;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.alterel.bitloader.marker.Placeholder;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Loads one image on the loader's thread and sets it on the view, unless the view has since asked
 * for another key or the task was cancelled.
 */
final class ImageLoadTask implements Runnable {
    private final ImageView imageView;
    private final BitmapLoader loader;
    private final String key;
    private final String viewKey;
    private final BitmapLoader.TaskType taskType;
    Placeholder placeholder = new Placeholder();
    /**
     * Atomic so that a cancel from another thread is seen by both the loading thread and the main
     * thread.
     */
    final AtomicBoolean cancelled = new AtomicBoolean(false);

    ImageLoadTask(ImageView imageView, BitmapLoader loader, String key, String viewKey, BitmapLoader.TaskType taskType) {
        this.imageView = imageView;
        this.loader = loader;
        this.key = key;
        this.viewKey = viewKey;
        this.taskType = taskType;
    }

    private Bitmap load() {
        switch (taskType) {
            case UNINSTLLED_APK: {
                PackageManager pm = loader.mContext.getPackageManager();
                // Parses the archive file at key without installing it; the result is null when
                // the file is not a readable package.
                PackageInfo info = pm.getPackageArchiveInfo(key, 0);
                if (info == null) {
                    return null;
                }
                ApplicationInfo appInfo = info.applicationInfo;
                // Pointing both source paths at the archive lets loadIcon read the icon from the
                // file's own resources.
                appInfo.sourceDir = key;
                appInfo.publicSourceDir = key;
                return BitmapLoader.drawableToBitmap(appInfo.loadIcon(pm));
            }
            case PHOTO_GALLARY: {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at a quarter of each side, a sixteenth of the pixels, so a 4000x3000
                // photo becomes 1000x750.
                options.inSampleSize = 4;
                return BitmapFactory.decodeFile(key, options);
            }
            default:
                return loader.loadAppBitmap(key);
        }
    }

    @Override
    public void run() {
        if (cancelled.get()) {
            return;
        }
        Bitmap bitmap = load();
        // loadAppBitmap, the other types' load, caches what it decodes itself
        if (bitmap != null && (taskType == BitmapLoader.TaskType.UNINSTLLED_APK
                || taskType == BitmapLoader.TaskType.PHOTO_GALLARY)) {
            loader.memoryCache.put(key, bitmap);
        }
        final Bitmap result = bitmap != null ? bitmap : loader.getDefaultBitmap();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A recycled view may have been given another key meanwhile, and the stale image
                // is then dropped.
                if (!cancelled.get() && viewKey.equals(loader.getViewKey(imageView))) {
                    imageView.setImageBitmap(result);
                }
            }
        });
    }
}
