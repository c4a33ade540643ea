/*
 * Click listener for a city row's button. It reads the CityData from the clicked view's tag and,
 * only when that city has type 1 and the adapter counts exactly one current city, hands it to the
 * adapter's host through onRemoveLastCity.
 */
package com.talvelor.sideslip.setting;

import android.view.View;

import com.talvelor.sideslip.SideSlipManager;

final class CityDeleteListener implements View.OnClickListener {
	private CityViewHolder holder;

	CityDeleteListener(CityViewHolder cityviewholder) {
		this.holder = cityviewholder;
	}

	@Override
	public final void onClick(View view) {
		boolean flag;
		CityData cityData = (CityData) view.getTag();
		// A missing tag or any type other than 1 leaves the flag false.
		if (cityData != null && cityData.type == 1)
			flag = true;
		else
			flag = false;
		new StringBuilder("mNotRemovableTipsListener.onClick ").append(flag).append("  ")
				.append(holder.adapter.countCurrentCities());
		SideSlipManager.getInstance();
		if (flag && holder.adapter.countCurrentCities() == 1) {
			// With no host set, the click is ignored.
			if (holder.adapter.host != null) {
				holder.adapter.host.onRemoveLastCity(cityData);
				return;
			}
			return;
		} else {
			return;
		}

	}

}
