package com.obsarel.weather.card;

import java.util.Calendar;

/**
 * Check if it's night time, from 20:00 until 6:59.
 */
public final class NightTimeChecker {

    public static boolean isNightTime() {
        int hours = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Uses the device time zone; 7:00 through 19:59 counts as day.
        return (hours >= 20 || hours <= 6);
    }

}
