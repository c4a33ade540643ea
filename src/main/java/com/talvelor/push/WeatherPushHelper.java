/*
 * Stores null under the weather push message key in SideSlipPreferences. The static block calls
 * getInstance once, when the class loads, before any save.
 */
package com.talvelor.push;

import com.talvelor.sideslip.setting.SideSlipPreferences;

public final class WeatherPushHelper {
    private static final String KEY_WEATHER_PUSH_MSG1_STRING   = "weather_push_msg1";

    static {
        SideSlipPreferences.getInstance();
    }

    public static void sendWeatherPush() {
        SideSlipPreferences.saveString(KEY_WEATHER_PUSH_MSG1_STRING, null);
    }
}
