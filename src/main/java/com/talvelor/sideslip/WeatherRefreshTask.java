/*
 * Requests weather for the plugin's location through the side-slip manager as a panel-enter
 * request; does nothing when the plugin has no location.
 */
package com.talvelor.sideslip;

import com.weather.RequestSource;

final class WeatherRefreshTask implements Runnable {
    private SideWeatherPlugin mPlugin;

    WeatherRefreshTask(SideWeatherPlugin plugin) {
        this.mPlugin = plugin;
    }

    @Override
    public final void run() {
        if (this.mPlugin.locationData != null) {
            RequestSource source = RequestSource.WEATHER_PANEL_ENTER;
            SideSlipManager.getInstance().requestWeather(this.mPlugin.locationData, source);
        }
    }
}
