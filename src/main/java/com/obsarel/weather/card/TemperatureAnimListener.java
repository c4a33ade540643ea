/*
 * Makes the card's temperatureLayout visible the moment its animation starts, so the value stays
 * hidden until it animates in; end and repeat need no action.
 */
package com.obsarel.weather.card;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the real-time card's temperature when its entrance animation starts.
 */
final class TemperatureAnimListener implements Animation.AnimationListener {
    private RealTimeWeatherCard card;

    TemperatureAnimListener(RealTimeWeatherCard card) {
        this.card = card;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        card.temperatureLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
