/*
 * Makes the card's publishTimeView visible the moment its animation starts, so the time stays
 * hidden until it animates in; end and repeat need no action.
 */
package com.obsarel.weather.card;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the real-time card's publish time when its entrance animation starts.
 */
final class PublishTimeAnimListener implements Animation.AnimationListener {
    private RealTimeWeatherCard card;

    PublishTimeAnimListener(RealTimeWeatherCard card) {
        this.card = card;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        card.publishTimeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
