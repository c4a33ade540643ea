/*
 * Static typed get and save helpers that pass each key straight to DependenceHolder.instance, plus
 * named accessors for a few timestamp and counter keys. No values are kept here, and every method
 * is static, so calling getInstance() first does not change any result.
 */
package com.talvelor.sideslip.setting;

import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.talvelor.sideslip.SideSlipManager;

public final class SideSlipPreferences {
    private static SideSlipPreferences instance = null;

    private SideSlipPreferences() {
    }

    /**
     * Double-checked creation: the outer test skips locking once the instance exists. The inner
     * test runs under the SideSlipManager class lock and keeps two threads that both saw null from
     * creating two instances.
     */
    public static SideSlipPreferences getInstance() {
        if (null == instance) {
            synchronized (SideSlipManager.class) {
                if (null == instance) {
                    instance = new SideSlipPreferences();
                }
            }
        }
        return instance;
    }

    public static void saveLong(String key, long value) {
        DependenceHolder.instance.setLongPref(key, value);
    }

    public static long getLong(String key, long defaultValue) {
        return DependenceHolder.instance.getLongPref(key, defaultValue);
    }

    public static void saveBoolean(String key, boolean value) {
        DependenceHolder.instance.setBoolPref(key, value);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return DependenceHolder.instance.getBoolPref(key, defaultValue);
    }

    public static void saveInt(String key, int value) {
        DependenceHolder.instance.setIntPref(key, value);
    }

    /**
     * Unlike the other getters, this one takes no default and always falls back to 0.
     */
    public static int getInt(String key) {
        return DependenceHolder.instance.getIntPref(key, 0);
    }

    public static void saveString(String key, String value) {
        DependenceHolder.instance.setStringPref(key, value);
    }

    public static String getString(String key, String defaultValue) {
        return DependenceHolder.instance.getStringPref(key, defaultValue);
    }

    public static long getLastIntroToWeatherPageTime() {
        // A default of -1 marks a time that was never stored.
        return getLong("last_intro_to_weather_page_time", -1);
    }

    public static long getLastFuyipingReportActiveTime() {
        return getLong("last_fuyiping_report_active_time", -1);
    }

    public static long recordControlWindowCardShowTime() {
        // The same millisecond value is stored and returned, so the caller's copy matches the
        // saved one.
        long timeInMillis = System.currentTimeMillis();
        saveLong("enable_control_window_card_show_time", timeInMillis);
        return timeInMillis;
    }

    public static void incrementControlWindowCardShowCount() {
        // A missing count reads as 0, so the first call stores 1.
        saveInt("enable_control_window_card_show_count", getInt("enable_control_window_card_show_count") + 1);
    }
}
