/*
 * Base holder that carries card data and guards the attach and detach hooks with a flag, so
 * repeated attach calls run onAttached once and detach runs onDetached only after an attach.
 */
package com.obsarel.weather.card;

import android.view.View;

import com.obsarel.weather.sdk.SdkManager;

public abstract class BaseWeatherHolder extends WeatherViewHolder {

    protected final WeatherCardData dataSource;

    private boolean attached = false;

    public BaseWeatherHolder(View itemView, WeatherCardData cardData) {
        super(itemView);
        this.dataSource = cardData;
    }

    public final void attach() {
        AppConfig.getInstance();
        SdkManager.getInstance();
        if (!attached) {
            onAttached();
            attached = true;
        }
    }

    public final void detach() {
        if (attached) {
            onDetached();
            attached = false;
        }
    }

    protected void onAttached() {
    }

    protected void onDetached() {
    }

}
