/*
 * Prefetches images for up to three pages after the given position, and only when
 * WallpaperDetail.hasNetwork is true for the detail; each list entry is cast to ImageRequestKey
 * and passed to WallpaperDetail.requestImage.
 */
package com.drarivik.launcher.wallpaper;

import java.util.List;

final class ApplyPreviewRunnable implements Runnable {

    private WallpaperDetail detail;
    private int position;
    private List wallpapers;
    
    ApplyPreviewRunnable(WallpaperDetail detail, int position, List wallpapers) {
        this.detail = detail;
        this.position = position;
        this.wallpapers = wallpapers;
    }
    
    @Override
    public void run() {
        if (WallpaperDetail.hasNetwork(detail)) {
            for (int i = 0; i < 3; i++) {
                int nextPosition = (position + i + 1);
                // Indexes past the end are skipped; e.g. position 5 in a list of 7 requests only
                // index 6.
                if (nextPosition < wallpapers.size()) {
                    ImageRequestKey key = (ImageRequestKey) wallpapers.get(nextPosition);
                    WallpaperDetail.requestImage(detail, key);
                }
            }
        }
    }
}
