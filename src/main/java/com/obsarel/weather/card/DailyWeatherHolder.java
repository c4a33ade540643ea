/*
 * Card holder that starts and stops the shared WeakListenerHub: attaching marks the hub active and
 * sends each live listener an update with ratio 0, while binding and detaching end the run through
 * notifyEnd. Because both paths test the hub's active flag, a second attach or a second stop does
 * nothing until the state flips.
 */
package com.obsarel.weather.card;

import android.view.View;

import com.obsarel.weather.sdk.model.WeatherDailyData;

import java.lang.ref.WeakReference;

/**
 * Holder that drives the shared animation listeners while it is attached.
 */
public final class DailyWeatherHolder extends BaseWeatherHolder {

    private void refreshData() {
        if (dataSource != null) {
            WeatherDailyData[] forecasts = dataSource.dailyForecasts;
        }
    }

    public DailyWeatherHolder(View itemView, WeatherCardData cardData) {
        super(itemView, cardData);
        refreshData();
    }

    /**
     * Ends any running animation on the shared hub before binding, so every live listener gets
     * onAnimationStop.
     */
    @Override
    protected final void bindData() {
        WeakListenerHub.getInstance().notifyEnd();
        for (WeakReference<AnimationListener> ref : WeakListenerHub.getInstance().listeners) {
            if (ref != null) {
                ref.get();
            }
        }
    }

    @Override
    protected final void onAttached() {
        super.onAttached();
        WeakListenerHub hub = WeakListenerHub.getInstance();
        // Only an attach while the hub is inactive restarts listeners; listeners whose referents
        // were collected are skipped.
        if (!hub.active) {
            hub.active = true;
            for (WeakReference<AnimationListener> ref : hub.listeners) {
                AnimationListener listener = ref.get();
                if (listener != null) {
                    listener.onAnimationUpdate(0f);
                }
            }
        }
    }

    @Override
    protected final void onDetached() {
        super.onDetached();
        WeakListenerHub.getInstance().notifyEnd();
    }

}
