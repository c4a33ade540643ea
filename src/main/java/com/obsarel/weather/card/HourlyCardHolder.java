package com.obsarel.weather.card;

import android.view.View;

import com.obsarel.weather.impl.internal.ui.hourly.WeatherHourlyCardView;

/**
 * The root view must be a WeatherHourlyCardView. The card data is handed to it before binding
 * runs.
 */
public final class HourlyCardHolder extends BaseWeatherHolder {

    private final WeatherHourlyCardView hourlyCardView;

    public HourlyCardHolder(View view, WeatherCardData data) {
        super(view, data);

        hourlyCardView = (WeatherHourlyCardView) view;
        hourlyCardView.hourlyInfo = data;
        bindData5();
    }

    @Override
    protected final void bindData() {
        bindData5();
    }

    /**
     * The hourly view takes the city's card data and draws its hours again.
     */
    private void bindData5() {
        hourlyCardView.hourlyInfo = dataSource;
        hourlyCardView.invalidate();
    }

}
