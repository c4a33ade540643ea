/*
 * Saves a network wallpaper's image through LocalWallpaperManager. One constructor takes a
 * resource id and the other an already decoded bitmap. run first loads the resource if there is
 * one, then prefers the Volley cache bytes for the item's URL and falls back to the bitmap. It
 * passes the wallpaper, bitmap and bytes to saveNetWallpaper, with a DetailCallbackAdapter
 * wrapping this task. If the resource cannot be loaded, or anything throws, and the type is not
 * save_wallpaper, the detail image is reloaded instead, either through WallpaperReloadTask or
 * directly.
 */
package com.drarivik.launcher.wallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.drarivik.launcher.wallpaper.mine.LocalWallpaperManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * 设置壁纸Runnable
 */
final class WallpaperSetTask implements Runnable {
    WallpaperDetailController item = null;
    private int resourceId = -1;
    private Bitmap bitmap;
    private WallpaperDetail.SetWallpaperRunnableType type;

    final WallpaperDetail detail;
    
    WallpaperSetTask(WallpaperDetail wallpaperDetail, WallpaperDetailController wallpaperThumbItem,
                             int resourceId,
                             WallpaperDetail.SetWallpaperRunnableType type) {
        detail = wallpaperDetail;

        this.resourceId = -1;
        this.item = wallpaperThumbItem;
        this.resourceId = resourceId;
        this.type = type;
    }
    
    WallpaperSetTask(WallpaperDetail wallpaperDetail, WallpaperDetailController wallpaperThumbItem,
                             Bitmap bitmap,
                             WallpaperDetail.SetWallpaperRunnableType type) {
        detail = wallpaperDetail;

        // A resourceId of -1 marks this task as bitmap-based, so run skips the resource load.
        this.resourceId = -1;
        this.item = wallpaperThumbItem;
        this.bitmap = bitmap;
        this.type = type;
    }

    @Override
    public final void run() {
        //加载资源
        if (-1 != resourceId) {
            bitmap = ResourceLoader.loadBitmap(detail.getContext(), resourceId);
            // A null decode only stops save_wallpaper tasks from reaching the save step if
            // something later throws; other types hand the reload to detail.post and return.
            if (null == bitmap && type != WallpaperDetail.SetWallpaperRunnableType.save_wallpaper) {
                detail.post(new WallpaperReloadTask(this));
                return;
            }
        }
        
        ExposedByteArrayStream out = null;
        ByteArrayInputStream in = null;
        
        try {
            byte[] bytes = null;
            // 尝试从缓存中获取图片字节流
            if (!detail.skipCache) {
                // The cache is looked up by the item's URL, so the entry holds the raw downloaded
                // bytes, not a re-encoded image.
                com.android.volley.Cache.Entry entry = DetailHolder.getInstance()
                    .requestQueue
                    .getCache()
                    .get(item.getUrl());
                if (entry != null && entry.data != null) {
                    bytes = entry.data;
                }
            }

            // 没有缓存字节流时使用已有的Bitmap
            Bitmap bitmap  = null;
            // This local shadows the field and takes the field's bitmap only when no cached bytes
            // were found, so cached bytes win over a supplied bitmap.
            if (bytes == null) {
                bitmap = this.bitmap;
            }
            if (   Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && bitmap == null) {
                try {
                    // An OutOfMemoryError is swallowed and leaves bitmap null, so the raw bytes
                    // continue on their own.
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                } catch (OutOfMemoryError outOfMemory) {}
            }

            // 非保存模式下准备图片输入流
            if (type != WallpaperDetail.SetWallpaperRunnableType.save_wallpaper) {
                if (bitmap == null) {
                    if (bytes != null) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

                        in = new ByteArrayInputStream(bytes, 0, bytes.length);
                    }
                } else {
                    out = new ExposedByteArrayStream();
                    // The bitmap is re-encoded as JPEG at quality 100, and the stream is read
                    // straight from the exposed buffer, sized by out.size().
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    in = new ByteArrayInputStream(out.getBuffer(), 0, out.size());
                }
            }
            // The cast to NetWallpaper throws for any other Wallpaper type, and the catch below
            // turns that into the reload path.
            LocalWallpaperManager.getInstance().saveNetWallpaper((NetWallpaper) item.wallpaper, 
                    bitmap, bytes, new DetailCallbackAdapter(this));
        } catch (Throwable e) {
            // 非保存到本地模式下，通知设置失败
            if (type != WallpaperDetail.SetWallpaperRunnableType.save_wallpaper) {
                detail.loadDetailImage(item, false);
            }

        } finally {
            // Both streams are closed on every path, and IOExceptions from close are ignored.
            if (out != null) try { out.close(); } catch (IOException io) {};
            if (in != null) try { in.close(); } catch (IOException io) {};
        }
    }
}
