/*
 * When an edit field gains focus, sends report action 6, throttled through the adapter's shared
 * lastUpdateTime and activeView so all rows count against one timer.
 */
package com.talvelor.sideslip.setting;

import android.view.View;

import com.talvelor.report.EdgeWeatherCityManageReport;

final class EditFocusListener implements View.OnFocusChangeListener {
	private CityViewHolder holder;

	EditFocusListener(CityViewHolder cityviewholder) {
		holder = cityviewholder;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			// report focus moving to another view, at most once per 500 ms
			if (System.currentTimeMillis() - holder.adapter.lastUpdateTime > 500L
					&& holder.adapter.activeView != view) {
				EdgeWeatherCityManageReport.reportAction((byte) 6);
				// Time and view are updated only when a report is sent: field A is reported at
				// 1000 ms, then field B focused at 1300 ms is skipped and activeView stays A, so B
				// focusing again at 1600 ms is reported.
				holder.adapter.lastUpdateTime = System.currentTimeMillis();
				holder.adapter.activeView = view;
			}
		}
	}
}
