/*
 * Card holder for weather alerts. The constructor hands the view and the shared card data to the
 * base holder, then reads the alerts once if that data is present; bindData does nothing.
 */
package com.obsarel.weather.card;

import android.view.View;

import com.obsarel.weather.sdk.model.WeatherAlertData;

public final class AlertCard extends BaseWeatherHolder {
    public AlertCard(View itemView, WeatherCardData cardData) {
        super(itemView, cardData);
        bindAlerts();
    }

    private void bindAlerts() {
        if (this.dataSource != null) {
            WeatherAlertData[] weatherAlertData = this.dataSource.alerts;
        }
    }

    @Override
    protected final void bindData() {
    }
}
