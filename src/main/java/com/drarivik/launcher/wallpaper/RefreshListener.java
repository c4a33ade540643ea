/*
 * Handles pull-to-refresh list events for the detail screen: a pull refresh does nothing, and
 * reaching the end of the list either requests another page or shows the end-of-list footer.
 */
package com.drarivik.launcher.wallpaper;

import com.drarivik.launcher.widget.pulltorefreshnew.LoadMoreHandler;

final class RefreshListener implements LoadMoreHandler {
    private WallpaperDetailController controller;

    RefreshListener(WallpaperDetailController wallpaperDetailController) {
        this.controller = wallpaperDetailController;
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final void onLoadMore() {
        if (!this.controller.hasMore) {
            if (this.controller.themes.size() > 0) {
                this.controller.showContent();
            }
        } else {
            this.controller.loadMore();
        }
    }
}
