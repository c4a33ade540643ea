package com.talvelor.sideslip.setting;

import com.talvelor.sideslip.sideslipwidget.SimpleTextWatcher;

final class CityNameWatcher extends SimpleTextWatcher {
	private CityViewHolder holder;

	CityNameWatcher(CityViewHolder cityviewholder) {
		holder = cityviewholder;
	}

	@Override
	public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
		super.onTextChanged(charsequence, i, j, k);
		
		// Each edit is written straight into alias; nothing happens while no city is bound.
		if (holder.cityData != null) {
			holder.cityData.alias = String.valueOf(charsequence);
		}
	}
}
