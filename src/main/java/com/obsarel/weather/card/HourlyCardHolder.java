/*
 * Binds the hourly forecast card. The holder's item view must itself be the hourly card view,
 * which is handed the card data. Each bind passes the hourly forecast array to the chart inside
 * that view and asks it to lay out and draw again. Binding runs once in the constructor and again
 * through bindData.
 */
package com.obsarel.weather.card;

import android.view.View;

import com.obsarel.weather.impl.internal.ui.hourly.WeatherHourlyCardView;
import com.obsarel.weather.sdk.model.WeatherDailyData;
import com.obsarel.weather.sdk.model.WeatherHourlyData;
import com.obsarel.weather.sdk.model.WeatherSunPhaseTimeData;

public final class HourlyCardHolder extends BaseWeatherHolder {

    private final WeatherHourlyCardView hourlyCardView;

    public HourlyCardHolder(View view, WeatherCardData data) {
        super(view, data);

        // The cast requires the item view to be a WeatherHourlyCardView; any other view throws
        // ClassCastException here.
        hourlyCardView = (WeatherHourlyCardView) view;
        hourlyCardView.hourlyInfo = data;
        bindData5();
    }

    @Override
    protected final void bindData() {
        bindData5();
    }

    private void bindData5() {
        if (dataSource != null) {
            WeatherDailyData[] dailyForecasts = dataSource.dailyForecasts;
            WeatherHourlyData[] hourlyForecasts = dataSource.hourlyForecasts;
            WeatherSunPhaseTimeData sunphaseData = dataSource.sunPhaseTime;
            // The chart draws the hours, measured again for their count and drawn again for their
            // values.
            HourlyChartView chart = WeatherHourlyCardView.getContentView(hourlyCardView);
            // When the card view has no chart, the new hourly data is not passed on.
            if (chart != null) {
                chart.hourlyData = hourlyForecasts;
                chart.requestLayout();
                chart.invalidate();
            }
        }
    }

}
