/*
 * Static access to crash times and a counter kept in private preferences, plus a start time held
 * only in memory. init must run first, because every preference getter and setter reads the prefs
 * field, which stays null until then.
 */
package com.alterel.base.crash.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Crash counters and times kept in the "crash_stats" preferences, plus the process start time.
 */
public final class CrashStats {
    private static SharedPreferences prefs;
    /**
     * Not persisted, so it is lost when the process ends.
     */
    private static long startTime;

    public static void init(Context context, long time) {
        prefs = context.getApplicationContext().getSharedPreferences("crash_stats", Context.MODE_PRIVATE);
        startTime = time;
    }

    public static void setStartTime(long time) {
        startTime = time;
    }

    public static long getStartTime() {
        return startTime;
    }

    public static void setLastCrashTime(long time) {
        // apply writes asynchronously, so the value may not yet be on disk if the process dies
        // right after.
        prefs.edit().putLong("last_crash_time", time).apply();
    }

    public static long getLastCrashTime() {
        return prefs.getLong("last_crash_time", 0L);
    }

    public static int getLaunchCount() {
        // Read and written under the key upload_count; it is 0 until first set.
        return prefs.getInt("upload_count", 0);
    }

    public static void setLaunchCount(int count) {
        prefs.edit().putInt("upload_count", count).apply();
    }

    public static void setLastReportTime(long time) {
        prefs.edit().putLong("last_report_time", time).apply();
    }

    public static long getLastReportTime() {
        return prefs.getLong("last_report_time", 0L);
    }
}
