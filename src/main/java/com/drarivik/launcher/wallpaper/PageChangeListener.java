/*
 * Tracks the pager for WallpaperDetail: the scroll state is stored on every change, and when the
 * selected page differs from currentIndex the info of that page's wallpaper is read, with null for
 * items that are not NetWallpaper.
 */
package com.drarivik.launcher.wallpaper;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    private WallpaperDetail detail;

    PageChangeListener(WallpaperDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        detail.scrollState = state;
    }

    @Override
    public void onPageSelected(int position) {
        // Works from pager.getCurrentItem rather than the position argument; currentIndex is
        // updated even when no controller exists for the page, so a page is handled once per
        // selection.
        if (detail.currentIndex != detail.pager.getCurrentItem()) {
            WallpaperDetailController c = detail.findController(detail.pager.getCurrentItem());
            if (c != null) {
                Wallpaper wallpaper = c.wallpaper;
                WallpaperDetail.readWallpaperInfo(wallpaper instanceof NetWallpaper ? (NetWallpaper) wallpaper
                        : null);
            }
            detail.currentIndex = detail.pager.getCurrentItem();
        }
    }
}
