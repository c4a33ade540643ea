/*
 * Holds one shared trigger receiver instance and fields for an alarm manager and a pending intent.
 */
package com.dalnevex.trigger;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;

public final class AlarmTrigger {
    public static BroadcastReceiver receiver = new TriggerReceiver();
    public AlarmManager alarmManager;
    public PendingIntent pendingIntent;
}
