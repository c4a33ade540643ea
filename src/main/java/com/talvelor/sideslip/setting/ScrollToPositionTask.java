/*
 * Smooth-scrolls the adapter's list so the given position sits at the top, and schedules a
 * ScrollDoneTask 200 ms later to focus the pending item.
 */
package com.talvelor.sideslip.setting;

final class ScrollToPositionTask implements Runnable {
	final CityTouchListener touchListener;
	private Integer position;

	ScrollToPositionTask(CityTouchListener cityTouchListener, Integer integer) {
		touchListener = cityTouchListener;
		position = integer;
	}

	@Override
	public final void run() {
		// The delayed focus is posted before the scroll starts; the idle scroll listener can also
		// call focusPendingItem for the same row.
		touchListener.adapter.listView.postDelayed(new ScrollDoneTask(this), 200L);
		touchListener.adapter.listView.smoothScrollToPositionFromTop(position, 0);
	}
}
