/*
 * Runs on the main thread after a theme request fails or succeeds with no cache. It restores the
 * list's paging state according to the callback's request type and shows whatever cached themes
 * came with the result.
 */
package com.drarivik.launcher.theme.ui;

import com.drarivik.launcher.download.BaseDataManager;
import com.drarivik.launcher.download.CacheAbles;

final class CacheLoadFallbackRunnable implements Runnable {
    private ThemeLoadCallback loader;
    private CacheAbles cacheData;

    CacheLoadFallbackRunnable(ThemeLoadCallback callback, CacheAbles cache) {
        this.loader = callback;
        this.cacheData = cache;
    }

    @Override
    public final void run() {
        loader.themeList.rowIndex = 0;
        // A failed load-more only restores the footer, and the rows already shown stay as they
        // are.
        if (loader.requestType == BaseDataManager.RequestType.LoadMore) {
            ThemeAllList.restoreLoadMore(loader.themeList);
            return;
        }
        ThemeAllList.resetPaging(loader.themeList);
        ThemeAllList.resetLoadingViews(loader.themeList);
        if (cacheData != null) {
            loader.themeList.hasMore = cacheData.hasMoreData();
        }
        // With no cache this passes null as a full reload, which in ThemeHotList clears the rows
        // and shows the empty view.
        loader.themeList.addThemes(cacheData == null ? null : cacheData.getData(), false);
    }
}
