/*
 * Takes a (thumbnail URL, bitmap) pair from a download callback and gives the bitmap to the
 * matching wallpapers shown by a WallpaperDetail. Success and error results take the same path, so
 * an error result carrying a pair is applied exactly like a success. The bitmap goes first to the
 * first network wallpaper in the detail's list whose thumbnail URL matches. It then goes to every
 * detail controller whose wallpaper has that URL, updating both its preview and its full image
 * view.
 */
package com.drarivik.launcher.wallpaper;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;

import com.drarivik.launcher.download.ResultCallback;

final class ThumbnailLoadListener implements ResultCallback {
    private WallpaperDetail detail;

    private ThumbnailLoadListener(WallpaperDetail detail) {
        this.detail = detail;
    }

    /**
     * The byte argument is ignored; it only makes this package-visible constructor distinct from
     * the private one.
     */
    ThumbnailLoadListener(WallpaperDetail detail, byte b) {
        this(detail);
    }

    @Override
    public final void onSuccess(Object result) {
        Pair thumbPair = (Pair) result;
        this.applyThumbnail((Pair) thumbPair);
    }

    @Override
    public final void onError(Object result) {
        this.applyThumbnail((Pair) result);
    }

    private void applyThumbnail(Pair<String, Bitmap> thumbPair) {
        if(thumbPair != null) {
            String thumbUrl = (String) thumbPair.first;
            // A null or empty URL can match nothing, so the pair is dropped.
            if(!TextUtils.isEmpty(thumbUrl)) {
                for(Wallpaper wallpaper : this.detail.wallpapers) {
                    if((wallpaper instanceof NetWallpaper) && thumbUrl.equals(((NetWallpaper) wallpaper).getThumbUrl())) {
                        wallpaper.setThumbBitmap((Bitmap) thumbPair.second);
                        // Stops at the first match, so a later list entry with the same URL keeps
                        // its old thumbnail.
                        break;
                    }
                }

                // This loop does not stop early, so every controller showing the URL is updated.
                for(WallpaperDetailController controller : this.detail.controllers) {
                    Wallpaper wallpaper = controller.wallpaper;
                    // Wallpapers that are not network wallpapers keep the empty string, which a
                    // non-empty thumbUrl can never equal.
                    String wallpaperUrl = "";
                    if(wallpaper instanceof NetWallpaper) {
                        wallpaperUrl = ((NetWallpaper) wallpaper).getThumbUrl();
                    }

                    if(thumbUrl.equals(wallpaperUrl)) {
                        controller.previewImage.setThumbBitmap((Bitmap) thumbPair.second);
                        controller.fullImage.setThumbBitmap((Bitmap) thumbPair.second);
                    }
                }
            }

        }
    }
}
