/*
 * Reloads the weather panel's cities on every content change, on the thread of the handler passed
 * in; selfChange makes no difference.
 */
package com.talvelor.sideslip;

import android.database.ContentObserver;
import android.os.Handler;

final class WeatherCityObserver extends ContentObserver {
    private WeatherPanel weatherPanel;

    WeatherCityObserver(WeatherPanel weatherPanel, Handler handler) {
        super(handler);
        this.weatherPanel = weatherPanel;
    }

    @Override
    public final void onChange(boolean selfChange) {
        this.weatherPanel.reloadCities();
    }
}
