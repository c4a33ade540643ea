/*
 * Click listener tied to one RealTimeWeatherView; on a click it looks up that view's weather info
 * through a static accessor.
 */
package com.obsarel.weather.card;

import android.view.View;

import com.obsarel.weather.impl.internal.ui.RealTimeWeatherView;

public final class WeatherViewClickListener implements View.OnClickListener {
    private RealTimeWeatherView view;

    public WeatherViewClickListener(RealTimeWeatherView view2) {
        this.view = view2;
    }

    @Override
    public final void onClick(View v) {
        if (RealTimeWeatherView.getWeatherInfo(this.view) != null) {
            RealTimeWeatherView.getWeatherInfo(this.view);
        }
    }
}
