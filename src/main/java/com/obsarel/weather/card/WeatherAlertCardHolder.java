/*
 * Looks up the alert card's icon, title and content views by id. When card data is present, it
 * reads the daily forecast and alert arrays from it.
 */
package com.obsarel.weather.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsarel.weather.R;
import com.obsarel.weather.sdk.model.WeatherAlertData;
import com.obsarel.weather.sdk.model.WeatherDailyData;

public final class WeatherAlertCardHolder extends BaseWeatherHolder {
    private ImageView alertIcon = null;

    private TextView titleView = null;

    private TextView contentView = null;

    private WeatherDailyData dailyData = null;

    public WeatherAlertCardHolder(View view, WeatherCardData data) {
        super(view, data);

        alertIcon = (ImageView) view.findViewById(R.id.weather_alert_icon);
        titleView = (TextView) view.findViewById(R.id.weather_tips_card_title);
        contentView = (TextView) view.findViewById(R.id.weather_tips_card_content);
        // Runs only from the constructor, because bindData has an empty body. A rebind therefore
        // does not read the card data again.
        bindData2();
    }

    @Override
    protected final void bindData() {
    }

    private void bindData2() {
        if (dataSource != null) {
            WeatherDailyData[] dailyForecasts = dataSource.dailyForecasts;
            WeatherAlertData[] alerts = dataSource.alerts;
        }
    }

}
