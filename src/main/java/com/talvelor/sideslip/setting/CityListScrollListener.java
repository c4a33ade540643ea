package com.talvelor.sideslip.setting;

import android.widget.AbsListView;

final class CityListScrollListener implements AbsListView.OnScrollListener {
	private SideSetCityAdapter adapter;

	CityListScrollListener(SideSetCityAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * The pending item is focused only after scrolling stops, while the position is in range and
	 * scrolling is enabled.
	 */
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		boolean pendingInRange;
		if (adapter.pendingFocusPosition >= 0 && adapter.pendingFocusPosition < adapter.getCount())
			pendingInRange = true;
		else
			pendingInRange = false;
		if (scrollState == SCROLL_STATE_IDLE && pendingInRange && adapter.scrollEnabled)
			adapter.focusPendingItem();
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}
}
