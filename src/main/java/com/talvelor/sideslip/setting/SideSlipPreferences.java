package com.talvelor.sideslip.setting;

import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.talvelor.sideslip.SideSlipManager;

/**
 * Static helpers over DependenceHolder.instance. The singleton holds no state, so the static
 * methods work whether or not getInstance was called.
 */
public final class SideSlipPreferences {
    private static SideSlipPreferences instance = null;

    private SideSlipPreferences() {
    }

    /**
     * Lazily created under a lock on SideSlipManager.class. The second null check stops two racing
     * callers from each constructing an instance.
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

    public static void saveLong(String str, long j) {
        DependenceHolder.instance.setLongPref(str, j);
    }

    public static long getLong(String str, long j) {
        return DependenceHolder.instance.getLongPref(str, j);
    }

    public static void saveBoolean(String str, boolean z) {
        DependenceHolder.instance.setBoolPref(str, z);
    }

    public static boolean getBoolean(String str, boolean z) {
        return DependenceHolder.instance.getBoolPref(str, z);
    }

    public static void saveInt(String str, int i) {
        DependenceHolder.instance.setIntPref(str, i);
    }

    /**
     * An absent key reads as 0. The show counter relies on this to start at 1.
     */
    public static int getInt(String str) {
        return DependenceHolder.instance.getIntPref(str, 0);
    }

    public static void saveString(String str, String str2) {
        DependenceHolder.instance.setStringPref(str, str2);
    }

    public static String getString(String str, String str2) {
        return DependenceHolder.instance.getStringPref(str, str2);
    }

    public static long getLastIntroToWeatherPageTime() {
        // -1 means the time was never recorded.
        return getLong("last_intro_to_weather_page_time", -1);
    }

    public static long getLastFuyipingReportActiveTime() {
        // -1 means the time was never recorded.
        return getLong("last_fuyiping_report_active_time", -1);
    }

    /**
     * Returns the same timestamp it stored, so callers can reuse the persisted value.
     */
    public static long recordControlWindowCardShowTime() {
        long timeInMillis = System.currentTimeMillis();
        saveLong("enable_control_window_card_show_time", timeInMillis);
        return timeInMillis;
    }

    /**
     * This read-then-write is not atomic, so overlapping calls can lose an increment. The first
     * call stores 1.
     */
    public static void incrementControlWindowCardShowCount() {
        saveInt("enable_control_window_card_show_count", getInt("enable_control_window_card_show_count") + 1);
    }
}
