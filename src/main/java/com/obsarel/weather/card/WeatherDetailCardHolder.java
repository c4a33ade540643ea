/*
 * Binds the detail card. The item view must itself be a WeatherDetailCardView, and it gets a
 * DetailCardClickListener that points back at this holder. The attach and detach hooks defer to
 * the base class. Binding only reads the daily and hourly forecasts when card data is present.
 */
package com.obsarel.weather.card;

import android.view.View;

import com.obsarel.weather.impl.internal.ui.detail.WeatherDetailCardView;
import com.obsarel.weather.sdk.model.WeatherDailyData;
import com.obsarel.weather.sdk.model.WeatherHourlyData;

public final class WeatherDetailCardHolder extends BaseWeatherHolder {

    private WeatherDetailCardView detailCardView = null;

    public WeatherDetailCardHolder(View view, WeatherCardData data) {
        super(view, data);

        detailCardView = (WeatherDetailCardView) view;
        // The listener reads this holder's dataSource when a click happens, so it sees whatever
        // data the holder holds at that time.
        detailCardView.setOnClickListener(new DetailCardClickListener(this));
        bindData4();
    }

    @Override
    protected final void onDetached() {
        super.onDetached();
    }

    @Override
    protected final void onAttached() {
        super.onAttached();
    }

    @Override
    protected final void bindData() {
    }

    private void bindData4() {
        if (dataSource != null) {
            WeatherDailyData[] dailyForecasts = dataSource.dailyForecasts;
            WeatherHourlyData[] hourlyForecasts = dataSource.hourlyForecasts;
        }
    }

}
