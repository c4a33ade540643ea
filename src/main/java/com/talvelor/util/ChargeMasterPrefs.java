/*
 * Stores the time at which the feature was enabled from a plug dialog, a notification or a card,
 * each source under its own key, and reads back a disabled time. All of this goes through long
 * preferences on DependenceHolder.instance. The singleton carries no state of its own, and every
 * accessor is static.
 */
package com.talvelor.util;

import com.drarivik.screensavershared.dependence.DependenceHolder;

public final class ChargeMasterPrefs extends PrefsBase {
    private static ChargeMasterPrefs instance = new ChargeMasterPrefs();

    public static ChargeMasterPrefs getInstance() {
        return instance;
    }

    public static void setEnabledTimeFromPlugDialog(long time) {
        DependenceHolder.instance.setLongPref("charge_master_enabled_time_from_plugdialog", time);
    }

    public static void setEnabledTimeFromPlugDialog2(long time) {
        DependenceHolder.instance.setLongPref("charge_master_enabled_time_from_plugdialog2", time);
    }

    public static void setEnabledTimeFromNotification(long time) {
        DependenceHolder.instance.setLongPref("charge_master_enabled_time_from_notification", time);
    }

    public static void setEnabledTimeFromPlugButtomCard(long time) {
        DependenceHolder.instance.setLongPref("charge_master_enabled_time_from_plug_buttom_card", time);
    }

    public static void setEnabledTimeFromLowBatteryCard(long time) {
        DependenceHolder.instance.setLongPref("charge_master_enabled_time_from_low_battery_card", time);
    }

    public static long getDisabledTime() {
        // Passes 0 as the fallback value for an unset key.
        return DependenceHolder.instance.getLongPref("charge_master_disabled_time", 0L);
    }
}
