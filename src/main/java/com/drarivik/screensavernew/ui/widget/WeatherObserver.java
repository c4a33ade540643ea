/*
 * Its constructor creates a ChargingObserver on a main-looper Handler and a WeatherReceiver, and
 * stores neither.
 */
package com.drarivik.screensavernew.ui.widget;

import android.os.Handler;
import android.os.Looper;

public final class WeatherObserver {
    public WeatherObserver() {
        new ChargingObserver(new Handler(Looper.getMainLooper()));
        new WeatherReceiver();
    }
}
