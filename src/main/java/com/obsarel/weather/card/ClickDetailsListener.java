/*
 * Click listener holding a RealTimeWeatherView, whose weather info it looks up through a static
 * accessor when a click arrives.
 */
package com.obsarel.weather.card;

import android.view.View;

import com.obsarel.weather.impl.internal.ui.RealTimeWeatherView;

public final class ClickDetailsListener implements View.OnClickListener {

	private RealTimeWeatherView weatherView;

	public ClickDetailsListener(RealTimeWeatherView view) {
		weatherView = view;
	}

	@Override
	public void onClick(View v) {
        if (RealTimeWeatherView.getWeatherInfo(weatherView) != null) {
            RealTimeWeatherView.getWeatherInfo(weatherView);
        }
	}

}
