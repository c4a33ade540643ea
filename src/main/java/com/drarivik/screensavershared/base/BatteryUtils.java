/*
 * Answers battery questions (level, plug type, charging, whether to show the half-charge card)
 * from the values saveBatteryInfo last stored. Each field falls back on its own to the sticky
 * broadcast that BatteryInfo.getBatteryIntent returns. The saved fields start at -1, meaning not
 * yet known, so every getter tests its own field before it reads the broadcast. updateTrickleState
 * overwrites the saved level and status to pin the state at full. Several predicates build on
 * isPluggedIn, so they follow whichever plug source is in use. getBatteryCapacity stands apart and
 * reads the design capacity instead.
 */
package com.drarivik.screensavershared.base;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.drarivik.screensavershared.battery.BatterySysInfo;
import com.talvelor.service.chargingdetector.BatteryInfo;

/**
 * Battery state as BatteryStatusRawReceiver last saved it, or else as the sticky
 * ACTION_BATTERY_CHANGED broadcast gives it.
 */
public final class BatteryUtils {
    /**
     * -1 means nothing saved yet; the getters use any value of 0 or more as it is, including 0.
     */
    private static int savedLevel = -1;
    private static int savedPlugged = -1;
    private static int savedStatus = -1;

    /**
     * Passing a negative value for a field makes that field fall back to the broadcast again,
     * because the getters test for >= 0.
     */
    public static void saveBatteryInfo(int level, int plugged, int status) {
        savedLevel = level;
        savedPlugged = plugged;
        savedStatus = status;
    }

    /**
     * The last sticky battery broadcast, or null when there is none.
     */
    public static Intent getBatteryInfo() {
        return BatteryInfo.getBatteryIntent();
    }

    /**
     * Percent, 0 to 100.
     */
    public static int getBatteryLevel() {
        if (savedLevel >= 0) {
            return savedLevel;
        }
        Intent intent = getBatteryInfo();
        if (intent == null) {
            // With no saved level and no broadcast the result is 50, which sits exactly on the
            // checkHalfBattery threshold.
            return 50;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 50);
        // getFullLevel turns a missing or non-positive scale into 100, so the division below is
        // never by zero.
        int scale = getFullLevel(intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100));
        // Example: level 150 on scale 200 gives 150*100/200 = 75. Integer division floors, so 199
        // of 200 gives 99. A level of 0 while plugged in is raised to 1 by adjustBatteryLevel.
        return adjustBatteryLevel(level * 100 / scale, getChargePlug());
    }

    /**
     * BatteryManager.BATTERY_PLUGGED_* of the charger, 0 when unplugged.
     */
    public static int getChargePlug() {
        if (savedPlugged >= 0) {
            return savedPlugged;
        }
        Intent intent = getBatteryInfo();
        return intent == null ? 0 : intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
    }

    public static boolean isPluggedIn() {
        return getChargePlug() != 0;
    }

    /**
     * Charging or full while plugged in.
     */
    public static boolean isCharging() {
        // A saved status wins. Otherwise the broadcast's status is read, and -1 (no broadcast, or
        // no extra) matches neither case below, giving false.
        int status = savedStatus;
        if (status < 0) {
            Intent intent = getBatteryInfo();
            status = intent == null ? -1 : intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        }
        return status == BatteryManager.BATTERY_STATUS_CHARGING
                || (status == BatteryManager.BATTERY_STATUS_FULL && isPluggedIn());
    }

    public static boolean isChargingScreenOn() {
        return isPluggedIn();
    }

    /**
     * Keeps a level inside 0..100; a plugged battery never shows 0.
     */
    public static int adjustBatteryLevel(int level, int plugged) {
        if (level > 100) {
            return 100;
        }
        if (level < 0) {
            return 0;
        }
        // Example: level 0 with any nonzero plug value gives 1; level 0 unplugged stays 0.
        return (plugged != 0 && level == 0) ? 1 : level;
    }

    public static int getFullLevel(int scale) {
        return scale > 0 ? scale : 100;
    }

    /**
     * While trickle charging after full, the saved state stays full.
     */
    public static void updateTrickleState() {
        // Overwrites what saveBatteryInfo stored, so getBatteryLevel reads 100 until
        // saveBatteryInfo runs again. Until then isCharging reads full, which counts as charging
        // only while plugged in.
        savedLevel = 100;
        savedStatus = BatteryManager.BATTERY_STATUS_FULL;
    }

    /**
     * True at half charge or below.
     */
    public static boolean checkHalfBattery() {
        return getBatteryLevel() <= 50;
    }

    public static boolean isBatteryCheckEnabled() {
        return !isPluggedIn();
    }

    public static boolean shouldShowBatteryCard() {
        return checkHalfBattery() && !isPluggedIn();
    }

    /**
     * Design capacity in mAh from sysfs, else from the framework's power profile, else 0.
     */
    public static int getBatteryCapacity(Context context) {
        int capacity = BatterySysInfo.getDesignCapacity();
        if (capacity > 0) {
            return capacity;
        }
        try {
            // PowerProfile is a hidden framework class reached by reflection, and its
            // getBatteryCapacity result is unboxed from Double and truncated to int. Any failure
            // (class or method absent, access refused, another return type) is caught below and
            // gives 0.
            Object profile = Class.forName("com.android.internal.os.PowerProfile")
                    .getConstructor(Context.class).newInstance(context);
            return (int) (double) (Double) profile.getClass().getMethod("getBatteryCapacity").invoke(profile);
        } catch (Throwable e) {
            return 0;
        }
    }
}
