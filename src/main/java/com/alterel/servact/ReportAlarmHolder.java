/*
 * Holds an AlarmManager and PendingIntent pair, plus one shared ReportAlarmReceiver created at
 * class load.
 */
package com.alterel.servact;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;

public final class ReportAlarmHolder {
    public static BroadcastReceiver sReceiver = new ReportAlarmReceiver();
    public AlarmManager alarmManager;
    public PendingIntent pendingIntent;
}
