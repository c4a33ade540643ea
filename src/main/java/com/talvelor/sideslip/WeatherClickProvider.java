/*
 * Gives the weather SDK the panel's clickListener, read on each call so later changes to that
 * field are seen.
 */
package com.talvelor.sideslip;

import android.view.View;

import com.obsarel.weather.sdk.ClickProvider;

final class WeatherClickProvider implements ClickProvider {

    private WeatherPanel weatherPanel;


    WeatherClickProvider(WeatherPanel weatherPanel) {
        this.weatherPanel = weatherPanel;
    }

    @Override
    public final View.OnClickListener getClickListener() {
        return this.weatherPanel.clickListener;
    }
}
