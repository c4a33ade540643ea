package com.talvelor.sideslip.setting;

import android.widget.AbsListView;

final class CityListScrollListener implements AbsListView.OnScrollListener {
	private SideSetCityAdapter adapter;

	CityListScrollListener(SideSetCityAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * State 0 is SCROLL_STATE_IDLE. The pending item is focused only after scrolling stops, while
	 * the position is in range and scrolling is enabled.
	 */
	@Override
	public final void onScrollStateChanged(AbsListView view, int i) {
		boolean flag;
		if (adapter.pendingFocusPosition >= 0 && adapter.pendingFocusPosition < adapter.getCount())
			flag = true;
		else
			flag = false;
		if (i == 0 && flag && adapter.scrollEnabled)
			adapter.focusPendingItem();
	}

	@Override
	public final void onScroll(AbsListView view, int i, int j, int k) {

	}
}
