/*
 * Builds the preview image for a built-in theme slot and posts it to an ImageView through
 * MainHandler. It loads a source bitmap, crops the middle half into a bitmap sized to the list
 * item, and draws the default theme preview on top. It then posts ThemeMineSystemImageSetter, or
 * ThemeMineDefaultImageSetter if loading returned null.
 */
package com.drarivik.launcher.theme;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.ImageView;

import com.drarivik.launcher.MainHandler;
import com.drarivik.launcher.wallpaper.ResourceLoader;

final class ThemeMineBitmapTask implements Runnable {
    final ImageView imageView;
    final Theme theme;
    final ThemeMineList.ThemeMineAdapter adapter;

    ThemeMineBitmapTask(
            ThemeMineList.ThemeMineAdapter adapter, ImageView imageView, Theme theme) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.theme = theme;
    }

    @Override
    public final void run() {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at half width and height to limit memory.
            options.inSampleSize = 2;
            options.inJustDecodeBounds = false;
            bitmap = ResourceLoader.loadBitmap(this.adapter.themeList.getContext(), options);
            if (bitmap == null) {
                MainHandler.post(0, new ThemeMineDefaultImageSetter(this, bitmap));
                return;
            }
            // The target is the item size minus the divider, so 300x420 with a 20-pixel divider
            // gives 300x400.
            Bitmap createBitmap = Bitmap.createBitmap(this.adapter.themeList.itemWidth,
                    this.adapter.themeList.itemHeight - this.adapter.themeList.dividerHeight,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            canvas.drawColor(0xFFFF0000);
            // Source columns from a quarter to three quarters of the width are stretched over the
            // whole target; a 1080-wide source uses columns 270 to 810.
            canvas.drawBitmap(bitmap, new Rect(bitmap.getWidth() / 4, 0, (bitmap.getWidth() * 3) / 4,
                    bitmap.getHeight()), new Rect(0, 0, this.adapter.themeList.itemWidth,
                    this.adapter.themeList.itemHeight - this.adapter.themeList.dividerHeight),
                    null);
            // The source is recycled once it has been copied into the target, and bitmap becomes
            // null.
            if (!(bitmap == null || bitmap.isRecycled())) {
                bitmap.recycle();
                bitmap = null;
            }
            ThemeMineList.drawDefaultThemePreview(this.adapter.themeList, canvas, this.theme);
            MainHandler.post(0, new ThemeMineSystemImageSetter(this, createBitmap));
        } catch (OutOfMemoryError e) {
            // Not enough memory for the preview; skip it
        }
        // bitmap is non-null here only if an OutOfMemoryError was thrown after loading and before
        // the recycle step.
        if (bitmap != null) {
            String key = this.theme != this.adapter.themeList.systemTheme ? "SYSTEM_THEME" : "DEFAULT_THEME";
            ThemeDataManager.getInstance();
            ThemeDataManager.cacheBitmap(key, bitmap);
        }
    }
}
