/*
 * Click listener holding a RealTimeWeatherView, whose weather info it looks up through a static
 * accessor whenever the view is clicked.
 */
package com.obsarel.weather.card;

import android.view.View;

import com.obsarel.weather.impl.internal.ui.RealTimeWeatherView;

public final class ClickRefreshListener implements View.OnClickListener {

	private RealTimeWeatherView weatherView;

	public ClickRefreshListener(RealTimeWeatherView view) {
		this.weatherView = view;
	}

	@Override
	public void onClick(View view) {
        if (RealTimeWeatherView.getWeatherInfo(weatherView) != null) {
            RealTimeWeatherView.getWeatherInfo(weatherView);
        }
	}

}
