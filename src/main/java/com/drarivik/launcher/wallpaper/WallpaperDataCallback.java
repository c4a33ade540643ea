package com.drarivik.launcher.wallpaper;

import com.drarivik.launcher.MainHandler;
import com.drarivik.launcher.download.BaseDataManager.RequestType;
import com.drarivik.launcher.download.CacheAbles;
import com.drarivik.launcher.download.ResultCallback;
import com.drarivik.launcher.widget.pulltorefreshnew.PullToRefreshBase.Mode;

/**
 * Handles the result of a wallpaper data load, with the behaviour chosen by the request type given
 * at construction. A LoadMore result appends the page's items and either shows the no-more footer
 * or completes the load. Any other type replaces the list, ends pull-to-refresh through
 * ReloadRunnable and clears the initial-load state. Null results and errors go through
 * handleLoadResult.
 */
final class WallpaperDataCallback implements ResultCallback {
	final WallpaperList wallpaperList;
	private RequestType requestType;

	@Override
	public final void onSuccess(Object result) {
		CacheAbles datas = (CacheAbles) result;
		if (datas == null) {
			handleLoadResult(null);
		} else {
			// noMoreData is recorded before branching so that WallpaperRefreshListener.onLoadMore
			// can stop asking for more pages.
			wallpaperList.noMoreData = !datas.hasMoreData();
			if (this.requestType == RequestType.LoadMore) {
				if (wallpaperList.noMoreData) {
					wallpaperList.showNoMoreFooter();
				} else if (wallpaperList.listView != null) {
					wallpaperList.listView.onLoadComplete();
				}
				wallpaperList.mPage = datas.getPage();
				wallpaperList.appendWallpapers(datas.getData());
			} else {
				wallpaperList.mPage = datas.getPage();
				if (wallpaperList.listView != null) {
					wallpaperList.listView.onLoadComplete();
				}
				MainHandler.post(0, new ReloadRunnable(this));
				wallpaperList.clearInitialLoad();
				wallpaperList.updateWallpapers(datas.getData(), false);
			}
		}
	}

	@Override
	public final void onError(Object result) {
		handleLoadResult((CacheAbles) result);
	}

	public WallpaperDataCallback(WallpaperList wallpaperList,
			RequestType requestType) {
		this.wallpaperList = wallpaperList;
		this.requestType = requestType;
	}
	
	/**
	 * For LoadMore only a failure footer is shown and existing items stay; otherwise the list is
	 * replaced by the data or by null.
	 */
	private void handleLoadResult(CacheAbles data) {
		if (this.requestType == RequestType.LoadMore) {
			wallpaperList.showLoadFailedFooter();
		} else {
			wallpaperList.clearInitialLoad();
			if (data == null && wallpaperList.listView != null) {
				// When there is no data at all, pull-to-refresh is disabled.
				wallpaperList.listView.setMode(Mode.DISABLED);
			}
			wallpaperList.updateWallpapers(data == null ? null : data.getData(), false);
		}
	}
}
