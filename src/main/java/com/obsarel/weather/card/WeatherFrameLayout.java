/*
 * FrameLayout base whose alert-type query returns -1 and whose padding setter does nothing unless
 * a subclass overrides them.
 */
package com.obsarel.weather.card;

import android.widget.FrameLayout;

public class WeatherFrameLayout extends FrameLayout {

    public int getTipsCardCurrentAlertType() {
        return -1;
    }

    public void setWeatherViewPadding(int padding) { }

    protected WeatherFrameLayout() {
        super(null);
    }

}
