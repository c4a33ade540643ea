/*
 * Forwards city-name clicks to the real-time card's onClick, which receives the city name view
 * rather than the card's.
 */
package com.obsarel.weather.card;

import android.view.View;

/**
 * A click on the city name counts as a click on the real-time card.
 */
final class CityClickListener implements View.OnClickListener {
    private RealTimeWeatherCard card;

    CityClickListener(RealTimeWeatherCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        card.onClick(v);
    }
}
