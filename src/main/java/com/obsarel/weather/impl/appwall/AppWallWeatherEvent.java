/*
 * Keeps app-wall click details in static fields. flushClickReport sends them as one event, with
 * the details URL-encoded, and then resets the fields to their defaults. Nothing is sent or reset
 * while the details string is empty.
 */
package com.obsarel.weather.impl.appwall;

import android.text.TextUtils;

import com.obsarel.weather.card.InfocReporter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class AppWallWeatherEvent extends InfocReporter {

    /**
     * 2 is the value each flush restores for both byte fields.
     */
    private static byte redPoint = 2;
    private static byte redPointFlag = 2;
    private static String iconDetails = "";

    public AppWallWeatherEvent() {
        super("obsarel_appwall_weather");
    }

    public static void flushClickReport() {
        if (!TextUtils.isEmpty(iconDetails)) {
            try {
                // Java guarantees UTF-8, so the catch only satisfies the checked exception; the
                // fields are reset either way.
                String encodedDetails = URLEncoder.encode(iconDetails, "UTF-8");

                AppWallWeatherEvent event = new AppWallWeatherEvent();
                event.putByte("appwall_click", redPoint);
                event.putByte("red_point", redPointFlag);
                event.putString("icon_details", encodedDetails);
                event.report();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            redPoint = 2;
            redPointFlag = 2;
            iconDetails = "";
        }
    }
}
