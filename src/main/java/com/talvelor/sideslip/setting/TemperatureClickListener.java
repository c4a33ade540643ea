/*
 * Dispatches clicks on the temperature row by view id: p_ selects Celsius, p8 selects Fahrenheit
 * and p7 calls the holder's callback; any other id is ignored.
 */
package com.talvelor.sideslip.setting;

import android.view.View;

import com.alterel.theme.lockscreen.chargemaster.R;

final class TemperatureClickListener implements View.OnClickListener {
	private TemperatureSettingHolder holder;

	TemperatureClickListener(TemperatureSettingHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(View view) {
		int id = view.getId();
		if (id == R.id.p_) {
			TemperatureSettingHolder.onCelsiusSelected();
		} else if (id == R.id.p8) {
			TemperatureSettingHolder.onFahrenheitSelected();
		} else if (id == R.id.p7) {
			// With no callback set, a p7 click does nothing.
			if (holder.callback != null)
				holder.callback.onChanged();
		}
	}
}
