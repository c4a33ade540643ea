/*
 * Notification status event with screensaver, keyboard-installed, locker-installed and disable
 * flags, plus the disable time. grant_notify is 1 when notification access is enabled, otherwise
 * 2.
 */
package com.drarivik.screensavernew.report.event;

import com.drarivik.notificationlib.notificationhelper.NotificationAccessUtils;
import com.drarivik.screensavershared.dependence.DependenceHolder;

public final class NotificationStatusReport extends ReportParams {
    public NotificationStatusReport(byte screensaver, byte kbdInstalled, byte lockerInstalled, byte disable, long disableTime) {
        putByte("screensaver", screensaver);
        putByte("kbdinstalled", kbdInstalled);
        putByte("lockerinstalled", lockerInstalled);
        putByte("disable", disable);
        // ReportParams has no setter for long, so the boxed time is written straight into its
        // package-visible values map.
        Long l = new Long(disableTime);
        this.values.put("disable_time", l);
        set("grant_notify", NotificationAccessUtils.isNotificationEnabled(DependenceHolder.instance.getContext()) ? 1 : 2);
    }
}
