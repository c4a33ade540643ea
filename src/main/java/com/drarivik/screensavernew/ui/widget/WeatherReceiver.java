/*
 * A CMBaseReceiver whose synchronous hook compares each received intent's action with
 * ScreenSaverWeatherService.hideByBackAction, and whose asynchronous hook does nothing.
 */
package com.drarivik.screensavernew.ui.widget;

import android.content.Context;
import android.content.Intent;

import com.cmcm.framecheck.receiver.CMBaseReceiver;
import com.drarivik.screensavernew4.weather.ScreenSaverWeatherService;

class WeatherReceiver extends CMBaseReceiver {
    @Override
    public void onReceiveInter(Context context, Intent intent) {
        ScreenSaverWeatherService.hideByBackAction.equals(intent.getAction());
    }

    @Override
    public void onReceiveInterAsync(Context context, Intent intent) {

    }
}
