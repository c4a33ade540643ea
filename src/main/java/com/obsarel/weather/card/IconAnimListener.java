/*
 * Makes the card's iconLayout visible the moment its animation starts, so the icon stays hidden
 * until it animates in; end and repeat need no action.
 */
package com.obsarel.weather.card;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the real-time card's weather icon when its entrance animation starts.
 */
final class IconAnimListener implements Animation.AnimationListener {
    private RealTimeWeatherCard card;

    IconAnimListener(RealTimeWeatherCard card) {
        this.card = card;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        card.iconLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
