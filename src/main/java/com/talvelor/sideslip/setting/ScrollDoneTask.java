/*
 * Runs after ScrollToPositionTask's 200 ms delay and asks the adapter to focus its pending item.
 */
package com.talvelor.sideslip.setting;

final class ScrollDoneTask implements Runnable {

	private ScrollToPositionTask parent;

	ScrollDoneTask(ScrollToPositionTask scrolltotask) {
		parent = scrolltotask;
	}

	@Override
	public final void run() {
		parent.touchListener.adapter.focusPendingItem();
	}
}
