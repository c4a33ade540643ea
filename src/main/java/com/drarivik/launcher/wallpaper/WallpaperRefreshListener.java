package com.drarivik.launcher.wallpaper;

import com.drarivik.launcher.download.BaseDataManager.RequestType;
import com.drarivik.launcher.widget.pulltorefreshnew.LoadMoreHandler;

/**
 * Pull-to-refresh and load-more handler for a WallpaperList. A refresh stamps lastRequestTime.
 * During the initial load it starts one cache load through DetailHolder, and keeps the callback in
 * refreshCallback so that repeated pulls start no further load. Otherwise it calls refresh.
 * Load-more asks for the next page unless noMoreData is set, in which case it only shows the
 * no-more footer.
 */
final class WallpaperRefreshListener implements LoadMoreHandler {

    private WallpaperList wallpaperList;

    WallpaperRefreshListener(WallpaperList wallpaperList){
        this.wallpaperList = wallpaperList;
    }

    @Override
    public final void onRefresh() {
        this.wallpaperList.lastRequestTime = System.currentTimeMillis();
        if (this.wallpaperList.initialLoad) {
            if (this.wallpaperList.refreshCallback == null) {
                this.wallpaperList.refreshCallback = new WallpaperDataCallback(
                        this.wallpaperList, RequestType.LoadCache);
                DetailHolder.getInstance().loadCategory(
                        this.wallpaperList.refreshCallback,
                        RequestType.LoadCache, this.wallpaperList.wallpaperType.getId(),
                        this.wallpaperList.categoryId, DetailHolder.commonKey);
            }
        } else {
            this.wallpaperList.refresh();
        }
    }

    @Override
    public final void onLoadMore() {
        if (!this.wallpaperList.noMoreData) {
            this.wallpaperList.loadMore();
        } else {
            this.wallpaperList.showNoMoreFooter();
        }
    }
}
