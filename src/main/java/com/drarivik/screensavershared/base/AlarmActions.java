/*
 * Holds two parallel lists of broadcast actions from various clock apps, one for an alarm starting
 * to ring and one for it finishing. Each vendor prefix appears at the same index in both arrays,
 * and only the ALARM_ALERT or ALARM_DONE suffix differs, so an index in one array names the same
 * app in the other.
 */
package com.drarivik.screensavershared.base;

/**
 * 常见闹钟应用的响铃及结束广播Action
 * 
 */
public final class AlarmActions {

    /**
     * Sixteen alert actions, in the same order as alarmDoneActions.
     */
    public final static String[] alarmAlertActions = {
            "com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT", // 三星
            "com.android.deskclock.ALARM_ALERT", // 原生Clock
            "com.asus.deskclock.ALARM_ALERT", // 华硕原生Clock
            "com.sonyericsson.alarm.ALARM_ALERT", // 索尼
            "com.htc.worldclock.ALARM_ALERT", // HTC
            "com.oppo.alarmclock.alarmclock.ALARM_ALERT", // OPPO
            "com.anglelabs.alarmclock.free.ALARM_ALERT",
            "zte.com.cn.alarmclock.ALARM_ALERT", // ZTE
            "com.cn.google.AlertClock.ALARM_ALERT",
            "com.urbandroid.sleep.alarmclock.ALARM_ALERT", // Sleep
            "com.better.alarm.ALARM_ALERT", // Better Alarm Clock
            "com.android.alarmclock.ALARM_ALERT", "com.nubia.deskclock.ALARM_ALERT",
            "com.vp.alarmClockPlusDock.ALARM_ALERT", "com.lenovo.deskclock.ALARM_ALERT",
            "com.lge.clock.alarmclock.ALARM_ALERT",
    };

    /**
     * Matching end-of-alarm actions; adding a vendor to only one of the two arrays breaks the
     * pairing by index.
     */
    public final static String[] alarmDoneActions = {
            "com.samsung.sec.android.clockpackage.alarm.ALARM_DONE", // 三星
            "com.android.deskclock.ALARM_DONE", // 原生Clock
            "com.asus.deskclock.ALARM_DONE", // 华硕原生Clock
            "com.sonyericsson.alarm.ALARM_DONE", // 索尼
            "com.htc.worldclock.ALARM_DONE", // HTC
            "com.oppo.alarmclock.alarmclock.ALARM_DONE", // OPPO
            "com.anglelabs.alarmclock.free.ALARM_DONE",
            "zte.com.cn.alarmclock.ALARM_DONE", // ZTE
            "com.cn.google.AlertClock.ALARM_DONE",
            "com.urbandroid.sleep.alarmclock.ALARM_DONE", // Sleep
            "com.better.alarm.ALARM_DONE", // Better Alarm Clock
            "com.android.alarmclock.ALARM_DONE", "com.nubia.deskclock.ALARM_DONE",
            "com.vp.alarmClockPlusDock.ALARM_DONE", "com.lenovo.deskclock.ALARM_DONE",
            "com.lge.clock.alarmclock.ALARM_DONE",
    };

}
