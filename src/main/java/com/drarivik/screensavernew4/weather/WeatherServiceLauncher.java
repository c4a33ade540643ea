/*
 * Starts the weather service with a show-weather command in its intent, or stops it. Any exception
 * from startService or stopService is caught and dropped, so a failed start or stop leaves no
 * trace. The singleton instance holds no state, and neither static method uses it.
 */
package com.drarivik.screensavernew4.weather;

import android.content.Context;
import android.content.Intent;

import com.talvelor.sideslip.command.ShowWeatherCommand;

public class WeatherServiceLauncher {
    private static WeatherServiceLauncher instance = null;

    private WeatherServiceLauncher() {
    }

    public static final WeatherServiceLauncher getInstance() {
        if (instance == null) {
            synchronized (WeatherServiceLauncher.class) {
                if (instance == null) {
                    instance = new WeatherServiceLauncher();
                }
            }
        }
        return instance;
    }

    public static void startWeatherService(Context context) {
        Intent intent = new Intent(context, ScreenSaverWeatherService.class);
        ShowWeatherCommand cmd = new ShowWeatherCommand();
        // Uses the single-command extra key that onStartCommand reads, so the service applies this
        // command on start.
        intent.putExtra("side_service_command", cmd);

        try {
            context.startService(intent);
        } catch (Exception e) {

        }
    }

    public static void stopWeatherService(Context context) {
        Intent intent = new Intent(context, ScreenSaverWeatherService.class);
        try {
            context.stopService(intent);
        } catch (Exception e) {

        }
    }
}
