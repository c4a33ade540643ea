/*
 * Applies a successful related-themes result to a WallpaperDetailController. It copies the
 * more-data flag and resets the themes list unless the request was a load-more. It then passes the
 * new items to ThemeCommonAdapter.distributeThemes, refreshes the adapter and sets the list footer
 * for either the end of the data or another page. It finishes by asking ThemeDataManager for the
 * installed themes, whose ThemeListCallback later marks which rows are already local.
 * RelatedLoadCallback creates this task and posts it through MainHandler.
 */
package com.drarivik.launcher.wallpaper;

import android.view.View;
import com.drarivik.launcher.download.BaseDataManager.RequestType;
import com.drarivik.launcher.download.CacheAbles;
import com.drarivik.launcher.theme.ThemeCacheAbles;
import com.drarivik.launcher.theme.ThemeCommonAdapter;
import com.drarivik.launcher.theme.ThemeDataManager;
import com.drarivik.launcher.theme.ThemeRelativeAdapter;

import java.util.List;

final class ApplyLoadedDataTask implements Runnable {
    private RelatedLoadCallback owner;
    private CacheAbles data;

    ApplyLoadedDataTask(RelatedLoadCallback relatedLoadCallback, CacheAbles cacheAbles) {
        this.owner = relatedLoadCallback;
        this.data = cacheAbles;
    }

    @Override
    public final void run() {
        boolean isLoadMore;
        // wasEmpty is read before the clear below, so a refresh over rows that already exist does
        // not re-show the header at this step.
        boolean wasEmpty = true;
        WallpaperDetailController wallpaperDetailController = this.owner.controller;
        CacheAbles cacheAbles = this.data;
        if (this.owner.requestType == RequestType.LoadMore) {
            isLoadMore = true;
        } else {
            isLoadMore = false;
        }
        ThemeCacheAbles themeCacheAbles = cacheAbles instanceof ThemeCacheAbles ? (ThemeCacheAbles) cacheAbles : null;
        wallpaperDetailController.hasMore = themeCacheAbles.hasMoreData();
        if (wallpaperDetailController.themes.size() != 0) {
            wasEmpty = false;
        }
        if (wasEmpty && cacheAbles.getData() != null && cacheAbles.getData().size() > 0) {
            wallpaperDetailController.headerView.setVisibility(View.VISIBLE);
        }
        List data = cacheAbles.getData();
        if (!isLoadMore) {
            wallpaperDetailController.themes.clear();
        }
        // distributeThemes is skipped only when both the kept rows and the new data are empty; the
        // adapter is refreshed in both cases, so a cleared list still redraws.
        if (wallpaperDetailController.themes.size() == 0 && (data == null || data.size() == 0)) {
            wallpaperDetailController.relatedAdapter.notifyDataSetChanged();
        } else {
            ThemeCommonAdapter.distributeThemes(wallpaperDetailController.themes, data);
            wallpaperDetailController.relatedAdapter.notifyDataSetChanged();
        }
        if (!wallpaperDetailController.hasMore) {
            if (wallpaperDetailController.themes.size() > 0) {
                wallpaperDetailController.headerView.setVisibility(View.VISIBLE);
                wallpaperDetailController.showContent();
            }
        } else {
            // With more data available, the footer keeps its progress spinner visible and its text
            // hidden and unclickable, and the list is told the load finished so it can ask for the
            // next page.
            wallpaperDetailController.loadingView.setVisibility(View.GONE);
            wallpaperDetailController.retryContainer.setVisibility(View.VISIBLE);
            wallpaperDetailController.loadMoreContainer.setVisibility(View.GONE);
            wallpaperDetailController.loadMoreProgress.setVisibility(View.VISIBLE);
            wallpaperDetailController.loadMoreText.setVisibility(View.GONE);
            wallpaperDetailController.loadMoreText.setClickable(false);
            wallpaperDetailController.relatedList.onLoadComplete();
        }
        ThemeDataManager.getInstance().loadInstalledThemes(new ThemeListCallback(wallpaperDetailController));
    }
}
