/*
 * Touch listener on a city name field. On a finger-down, when the adapter allows scrolling and the
 * view carries a position tag, it records that position as the pending focus, installs the
 * adapter's scroll listener and posts a task that scrolls the row into view. It returns false, so
 * the field still handles the touch itself.
 */
package com.talvelor.sideslip.setting;

import android.view.MotionEvent;
import android.view.View;

import com.alterel.theme.lockscreen.chargemaster.R;

final class CityTouchListener implements View.OnTouchListener {
	final SideSetCityAdapter adapter;

	CityTouchListener(SideSetCityAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (adapter.scrollEnabled) {
			boolean pressed;
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
				pressed = true;
			else
				pressed = false;
			Integer pos = (Integer) view.getTag(R.id.v);
			if (pressed && pos != null && adapter.listView != null) {
				// Touching the row that is already pending schedules nothing again.
				if (adapter.pendingFocusPosition != pos) {
					adapter.pendingFocusPosition = pos;
					// The scroll listener focuses the pending item once scrolling goes idle.
					adapter.listView.setOnScrollListener(adapter.scrollListener);
					adapter.listView.post(new ScrollToPositionTask(this, pos));
				}
			}
		}
		return false;
	}
}
