/*
 * Puts the composed preview into the ImageView on MainHandler's queue. It does so only while the
 * view's tag is empty and the task's theme is the list's launcher theme or a LocalTheme flagged
 * isSystemTheme; otherwise the bitmap is not shown.
 */
package com.drarivik.launcher.theme;

import android.graphics.Bitmap;
import android.text.TextUtils;

final class ThemeMineSystemImageSetter implements Runnable {
    private ThemeMineBitmapTask task;
    private Bitmap bitmap;

    ThemeMineSystemImageSetter(ThemeMineBitmapTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        if (TextUtils.isEmpty((String) this.task.imageView.getTag()) && (
                this.task.theme == this.task.adapter.themeList.launcherTheme ||
                        ((this.task.theme instanceof LocalTheme) &&
                                ((LocalTheme) this.task.theme).isSystemTheme)) &&
                this.task.imageView != null) {
            this.task.imageView.setImageBitmap(this.bitmap);
        }
    }
}
