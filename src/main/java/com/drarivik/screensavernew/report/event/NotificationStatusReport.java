package com.drarivik.screensavernew.report.event;

import com.drarivik.notificationlib.notificationhelper.NotificationAccessUtils;
import com.drarivik.screensavershared.dependence.DependenceHolder;

public final class NotificationStatusReport extends ReportParams {
    /**
     * grant_notify is 1 when notification access is granted, else 2.
     */
    public NotificationStatusReport(byte b, byte b2, byte b3, byte b4, long j) {
        putByte("screensaver", b);
        putByte("kbdinstalled", b2);
        putByte("lockerinstalled", b3);
        putByte("disable", b4);
        // disable_time is stored as a Long because neither putByte nor set holds a 64-bit value.
        Long l = new Long(j);
        this.values.put("disable_time", l);
        set("grant_notify", NotificationAccessUtils.isNotificationEnabled(DependenceHolder.instance.getContext()) ? 1 : 2);
    }
}
