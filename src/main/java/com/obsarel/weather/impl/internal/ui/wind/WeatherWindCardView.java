/*
 * Sets up a LinearLayout whose constructors call SdkManager.getInstance() and keep the context's
 * resources. Once inflated, it registers its weather_wind_windView child with the shared
 * WeakListenerHub. The child must implement AnimationListener. Holding it through a WeakReference
 * means the hub does not keep the child alive.
 */
package com.obsarel.weather.impl.internal.ui.wind;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.obsarel.weather.R;
import com.obsarel.weather.card.AnimationListener;
import com.obsarel.weather.card.WeakListenerHub;
import com.obsarel.weather.sdk.SdkManager;

import java.lang.ref.WeakReference;

public class WeatherWindCardView extends LinearLayout {
    private Resources resources;
    public WeatherWindCardView(Context context) {
        super(context);
        SdkManager.getInstance();
        resources = context.getResources();
        new StringBuilder().append(resources.getString(R.string.obsarel_weather_ad_wind_direction)).append(": ");
        new StringBuilder().append(resources.getString(R.string.obsarel_weather_ad_wind_speed)).append(": ");
    }

    public WeatherWindCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SdkManager.getInstance();
        resources = context.getResources();
        new StringBuilder().append(resources.getString(R.string.obsarel_weather_ad_wind_direction)).append(": ");
        new StringBuilder().append(resources.getString(R.string.obsarel_weather_ad_wind_speed)).append(": ");
    }

    public WeatherWindCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SdkManager.getInstance();
        resources = context.getResources();
        new StringBuilder().append(resources.getString(R.string.obsarel_weather_ad_wind_direction)).append(": ");
        new StringBuilder().append(resources.getString(R.string.obsarel_weather_ad_wind_speed)).append(": ");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.weather_wind_from);
        WeakListenerHub listenerHub = WeakListenerHub.getInstance();

        // The cast fails with ClassCastException if the child with this id does not implement
        // AnimationListener. A missing child is simply not registered.
        AnimationListener listener = (AnimationListener) findViewById(R.id.weather_wind_windView);
        if (listener != null) {
            listenerHub.listeners.add(new WeakReference<AnimationListener>(listener));
            // If the hub is already active, a child inflated late gets an immediate update of
            // 0.0f. For WindView this turns spinning on without waiting for the next broadcast.
            if (listenerHub.active) {
                listener.onAnimationUpdate(0.0f);
            }
        }
    }

}
