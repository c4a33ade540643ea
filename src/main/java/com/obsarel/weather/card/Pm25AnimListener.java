/*
 * Makes the card's pm25Layout visible the moment its animation starts, so the block stays hidden
 * until it animates in; end and repeat need no action.
 */
package com.obsarel.weather.card;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the real-time card's PM2.5 block when its entrance animation starts.
 */
final class Pm25AnimListener implements Animation.AnimationListener {
    private RealTimeWeatherCard card;

    Pm25AnimListener(RealTimeWeatherCard card) {
        this.card = card;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        card.pm25Layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
