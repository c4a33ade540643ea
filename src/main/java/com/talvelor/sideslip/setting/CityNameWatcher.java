/*
 * Copies the edit text into the bound city's alias on every text change, so the CityData holds
 * what the field shows.
 */
package com.talvelor.sideslip.setting;

import com.talvelor.sideslip.sideslipwidget.SimpleTextWatcher;

final class CityNameWatcher extends SimpleTextWatcher {
	private CityViewHolder holder;

	CityNameWatcher(CityViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onTextChanged(CharSequence text, int start, int before, int count) {
		super.onTextChanged(text, start, before, count);
		
		// Before a city is bound, the change is not stored.
		if (holder.cityData != null) {
			holder.cityData.alias = String.valueOf(text);
		}
	}
}
