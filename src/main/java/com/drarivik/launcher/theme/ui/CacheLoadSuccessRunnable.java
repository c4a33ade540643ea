/*
 * Applies a successful theme request on the main thread. It updates the list's has-more flag, then
 * either appends the page for a load-more or replaces every row for a refresh or cache load. When
 * rows changed, it notifies and asks the data manager to recheck which themes are installed
 * locally.
 */
package com.drarivik.launcher.theme.ui;

import android.view.View;

import com.drarivik.launcher.download.BaseDataManager;
import com.drarivik.launcher.download.CacheAbles;
import com.drarivik.launcher.theme.ThemeCacheAbles;
import com.drarivik.launcher.theme.ThemeDataManager;

final class CacheLoadSuccessRunnable implements Runnable {
    private ThemeLoadCallback loader;
    private CacheAbles cacheData;

    CacheLoadSuccessRunnable(ThemeLoadCallback callback, CacheAbles cache) {
        this.loader = callback;
        this.cacheData = cache;
    }

    @Override
    public final void run() {
        // Results that are not ThemeCacheAbles are ignored entirely, leaving the paging and footer
        // state untouched.
        if (cacheData instanceof ThemeCacheAbles) {
            ThemeCacheAbles cache = (ThemeCacheAbles) cacheData;
            loader.themeList.hasMore = cache.hasMoreData();
            boolean changed;
            if (loader.requestType == BaseDataManager.RequestType.LoadMore) {
                // With no further pages the footer is finished; otherwise load-more is re-armed
                // for the next page.
                if (!loader.themeList.hasMore) {
                    ThemeAllList.finishLoadMore(loader.themeList);
                } else {
                    loader.themeList.listView.resetLoadMore();
                }
                changed = ThemeAllList.appendThemes(loader.themeList, cache.getData());
            } else {
                ThemeAllList.resetPaging(loader.themeList);
                ThemeAllList.resetLoadingViews(loader.themeList);
                loader.themeList.listView.resetLoadMore();
                ThemeAllList list = loader.themeList;
                // After a full reload the footer shows the spinner rather than the text.
                list.loadingBar.setVisibility(View.VISIBLE);
                list.loadMoreText.setVisibility(View.GONE);
                changed = loader.themeList.addThemes(cache.getData(), false);

                // Only full reloads store the cache; appended pages leave the earlier one in
                // place.
                loader.themeList.cache = cache;
            }
            // The local-install check runs only when rows actually changed.
            if (changed) {
                ThemeAllList.onDataChanged();
                ThemeDataManager.getInstance().queryLocalThemes(loader.themeList);
                return;
            }
            return;
        }
    }
}
