/*
 * Connects pull-to-refresh and load-more gestures to the theme list. The first refresh asks the
 * data manager for cached data through a LoadCache ThemeLoadCallback, and later refreshes load the
 * first page. Load-more fetches the next page only while hasMore is set.
 */
package com.drarivik.launcher.theme.ui;

import com.drarivik.launcher.download.BaseDataManager;
import com.drarivik.launcher.theme.ThemeDataManager;
import com.drarivik.launcher.widget.pulltorefreshnew.LoadMoreHandler;

final class ThemeListRefreshListener implements LoadMoreHandler {
    private ThemeAllList themeList;

    ThemeListRefreshListener(ThemeAllList list) {
        this.themeList = list;
    }

    @Override
    public final void onRefresh() {
        themeList.startTime = System.currentTimeMillis();
        if (themeList.firstLoad) {
            themeList.refreshTask = new ThemeLoadCallback(themeList, BaseDataManager.RequestType.LoadCache);
            ThemeDataManager.getInstance().requestData(ThemeAllList.getCacheKey(), themeList.refreshTask, BaseDataManager.RequestType.LoadCache, null);
            return;
        }
        ThemeAllList.loadFirstPage(themeList);
    }

    @Override
    public final void onLoadMore() {
        // With nothing more to load, the footer is finished at once instead of requesting a page.
        if (themeList.hasMore) {
            themeList.loadMore();
        } else {
            ThemeAllList.finishLoadMore(themeList);
        }
    }
}
