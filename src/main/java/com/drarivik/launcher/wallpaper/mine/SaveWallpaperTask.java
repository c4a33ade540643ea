/*
 * Saves the current clip as a wallpaper: it captures the clip bitmap, encodes it as full-quality
 * JPEG and hands both to the local wallpaper manager, whose callback posts the result to the clip
 * page. A missing capture or any throwable posts a failure instead.
 */
package com.drarivik.launcher.wallpaper.mine;

import android.graphics.Bitmap;

import com.drarivik.launcher.wallpaper.NetWallpaper;

import java.io.ByteArrayOutputStream;

/**
 * 保存壁纸任务[Task]
 *
 */
final class SaveWallpaperTask implements Runnable {
    /**
     * 裁剪页对象
     */
    final WallpaperClip clip;

    SaveWallpaperTask(WallpaperClip clip) {
        this.clip = clip;
    }

    @Override
    public final void run() {
        Bitmap bitmap = clip.captureClip(false);
        try {
            if (bitmap != null) {
                WallpaperSaveCallback callback = new WallpaperSaveCallback(this);

                NetWallpaper wp = new NetWallpaper();
                wp.setId(-1L);
                wp.setBigBitmap(bitmap);

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG,
                        100, baos);
                LocalWallpaperManager.getInstance().saveNetWallpaper(wp, null,
                        baos.toByteArray(), callback);
            } else {
                clip.postClipResult(false);
            }
        } catch (Throwable ignored) {
            clip.postClipResult(false);
        } finally {
            // The bitmap is recycled on every path once saveNetWallpaper returns, after the JPEG
            // bytes have been taken from it.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
