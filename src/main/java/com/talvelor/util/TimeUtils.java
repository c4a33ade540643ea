/*
 * Time helpers: one compares a timestamp's calendar day with today, one tests whether 36 hours
 * have passed, and two split seconds into whole minutes and leftover seconds.
 */
package com.talvelor.util;

import java.util.Calendar;
import java.util.Date;

public final class TimeUtils {
    private static long ONE_HOUR_MS = 3600000;

    public static boolean isDifferentDay(long time) {
        Calendar then = Calendar.getInstance();
        then.setTime(new Date(time));
        Calendar now = Calendar.getInstance();
        // Fields 1 and 6 are YEAR and DAY_OF_YEAR; a difference in either counts as a different
        // day.
        return (now.get(1) == then.get(1) && now.get(6) == then.get(6)) ? false : true;
    }

    public static boolean isOlderThan36Hours(long time) {
        return ((System.currentTimeMillis() - time) / ONE_HOUR_MS) >= 36;
    }

    public static int getMinutes(float seconds) {
        return (int) (seconds / 60.0f);
    }

    public static int getSeconds(float seconds) {
        return (int) (seconds % 60.0f);
    }
}
