/*
 * Reports the outcome of a delete with a toast and, on success with a wallpaperSetter present,
 * rebuilds the pager from the shortened list and picks the page to show.
 */
package com.drarivik.launcher.wallpaper;

import android.widget.Toast;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.launcher.wallpaper.mine.LocalWallpaperManager.WallpaperCallBack.Status;

final class DeleteResultRunnable implements Runnable {

    private Status status;
    private DeleteCallback callback;

    DeleteResultRunnable(DeleteCallback cb, Status status) {
        this.callback = cb;
        this.status = status;
    }

    @Override
    public void run() {
        // One of two string resources is shown, chosen by whether the status is suc.
        Toast.makeText(callback.detail.activity,
                (status == Status.suc ? R.string.fl : R.string.fk), Toast.LENGTH_LONG).show();

        if (status == Status.suc && callback.detail.wallpaperSetter != null) {
            callback.detail.wallpapers.remove(callback.controller.wallpaper);
            // A new adapter and an emptied controllers list make the pager recreate every page
            // from the current wallpapers list.
            callback.detail.pagerAdapter = new PreviewPagerAdapter(callback.detail, (byte) 0);
            callback.detail.controllers.clear();
            callback.detail.pager.setAdapter(callback.detail.pagerAdapter);
            int page = callback.position;
            // Example: deleting position 4 of 5 leaves 4 items, so page becomes 3; deleting the
            // only item gives page -1, which leaves the screen through onBackPressed.
            if (callback.position >= callback.detail.wallpapers.size()) {
                page = callback.detail.wallpapers.size() - 1;
            }
            if (page >= 0) {
                if (page == 0) {
                    WallpaperDetail.disableActions(callback.controller);
                }
                callback.detail.pager.setCurrentItem(page);
            } else {
                if (callback.detail.activity != null) {
                    callback.detail.activity.onBackPressed();
                }
            }
            // Runs after the pager update, including when the screen is being closed.
            callback.detail.wallpaperSetter.apply();
        }
    }

}
