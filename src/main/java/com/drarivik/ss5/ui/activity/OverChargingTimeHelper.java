/*
 * Holds a snapshot of the over-charging reminder and do-not-disturb preferences and turns it into
 * a summary string. The constructor loads the snapshot, so the start and end times are set before
 * any summary is built. loadPrefs refreshes the snapshot, and updateTimeMsg rebuilds the range
 * text from the current times.
 */
package com.drarivik.ss5.ui.activity;

import android.content.Context;
import android.util.Log;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;

import java.util.Date;

public class OverChargingTimeHelper {
    static final String TAG = OverChargingTimeHelper.class.getSimpleName();

    final ScreenSaverPrefs prefs;
    boolean overChargingEnabled;
    boolean disturbEnabled;
    Date startTime = null;
    Date endTime = null;
    String timeMsg = null;

    OverChargingTimeHelper(ScreenSaverPrefs prefs) {
        this.prefs = prefs;
        loadPrefs();
    }

    /**
     * Compares only hours and minutes, so a range such as 23:00 to 23:00 counts as equal.
     */
    private boolean isStartEqualsEnd() {
        if (startTime.getHours() == endTime.getHours()
                && startTime.getMinutes() == endTime.getMinutes()) {
            return true;
        }
        return false;
    }

    /**
     * Update "Over charging reminder" summary text
     */
    public final String getOverChargingSummary(Context context, boolean charged) {
        if (context == null) {
            Log.d("", "updateOverChargingSummary: context is null, return current msg " + getTimeMsg());
            return getTimeMsg();
        }

        String summaryText;
        // Example: with the reminder on, not charged, disturb on and a range of 22:00 -- 07:00,
        // the stored range text is returned. With disturb off, or with start equal to end, the ae
        // string is returned instead. When charged, jz or jy is picked by the reminder flag alone.
        if (overChargingEnabled) {
            if (charged) {
                summaryText = context.getString(R.string.jz);
            } else if (disturbEnabled) {
                if (isStartEqualsEnd()) {
                    summaryText = context.getString(R.string.ae);
                } else {
                    summaryText = getTimeMsg();
                }
            } else {
                summaryText = context.getString(R.string.ae);
            }
        } else {
            if (charged) {
                summaryText = context.getString(R.string.jy);
            } else {
                if (isStartEqualsEnd()) {
                    summaryText = context.getString(R.string.ae);
                } else {
                    summaryText = getTimeMsg();
                }
            }
        }
        return summaryText;
    }

    final void loadPrefs() {
        overChargingEnabled = prefs.isOverChargingReminderOn();
        disturbEnabled = prefs.getBoolean("overcharging_disturb", true);
        startTime = prefs.getDisturbStartTime();
        endTime= prefs.getDisturbEndTime();
        timeMsg = prefs.getDisturbTimeRange();
    }

    private String getTimeMsg() {
        Log.d(TAG, "getTimeMsg:" + timeMsg);
        return timeMsg;
    }

    /** Update time summary string */
    final void updateTimeMsg() {
        // For example, 22:05 to 7:00 gives "22:05 -- 07:00".
        timeMsg = padTwoDigits(startTime.getHours()) + ":" + padTwoDigits(startTime.getMinutes())
                + " -- " + padTwoDigits(endTime.getHours()) + ":" + padTwoDigits(endTime.getMinutes());
    }

    private static String padTwoDigits(int num) {
        // Zero and negative values give "00", 5 gives "05" and 12 gives "12".
        return ((num <= 0) ? ("00") : ((num < 10) ? "0" + num : String.valueOf(num)));
    }
}
