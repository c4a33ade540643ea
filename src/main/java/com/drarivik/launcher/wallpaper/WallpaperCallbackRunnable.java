/*
 * Applies the result of a local wallpaper save or delete to the detail screen; any other action,
 * or any status other than suc, changes nothing. A successful save refreshes the buttons of the
 * page showing the saved wallpaper; a successful delete in the favorites view removes the
 * wallpaper and rebuilds the pager, or leaves the screen when the list becomes empty.
 */
package com.drarivik.launcher.wallpaper;

import com.drarivik.launcher.wallpaper.mine.LocalWallpaperManager.WallpaperCallBack.Action;
import com.drarivik.launcher.wallpaper.mine.LocalWallpaperManager.WallpaperCallBack.Status;

final class WallpaperCallbackRunnable implements Runnable {

    private WallpaperDetail detail;
    private Status status;
    private Action action;
    private Object data;

    WallpaperCallbackRunnable(WallpaperDetail detail, Status status, Action action,
            Object data) {
        super();
        this.detail = detail;
        this.status = status;
        this.action = action;
        this.data = data;
    }

    @Override
    public void run() {
        boolean statusBool = (status == Status.suc);
        switch (action) {
            case save:
                // For both save and delete, data must be a NetWallpaper, or the cast throws
                // ClassCastException.
                NetWallpaper netWallpaper = (NetWallpaper) data;

                if (statusBool) {
                    // 保存成功，更新UI
                    detail.updateButtons(WallpaperDetail.findControllerForWallpaper(detail, netWallpaper));
                }
                break;
            case delete:

                NetWallpaper wallpaper = (NetWallpaper) data;

                // Deletes from other wallpaper types leave the list and pager untouched.
                if (statusBool && detail.wallpaperType == WallpaperType.FavoriteType) {
                    // Read before removal so the same slot can be reselected after the rebuild,
                    // clamped to the new last index; e.g. removing the last of 4 items while on
                    // slot 3 gives slot 2.
                    int current = detail.pager.getCurrentItem();
                    detail.wallpapers.remove(wallpaper);

                    if (detail.wallpapers.size() == 0) {
                        detail.activity.onBackPressed();
                    } else {
                        // somehow, we've to refresh the pages.
                        detail.pagerAdapter = new PreviewPagerAdapter(detail, (byte) 0);
                        // Clearing the controllers together with the new adapter makes every page
                        // rebuild from the changed list.
                        detail.controllers.clear();
                        detail.pager.setAdapter(detail.pagerAdapter);

                        if (current >= detail.wallpapers.size()) {
                            current = detail.wallpapers.size() - 1;
                        }

                        detail.pager.setCurrentItem(current);

                    }
                }
                break;

            default:
                break;
        }
    }

}
