/*
 * Keeps one process-wide instance that, on its first scheduleDailyRefresh call, registers a
 * broadcast receiver and sets a repeating alarm that sends that receiver's action once a day.
 */
package com.cmcm.adsdk.requestconfig;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.cmcm.adsdk.requestconfig.request.ConfigRequestHandler;

public final class ConfigScheduler {
    private static ConfigScheduler instance = null;
    private PendingIntent alarmIntent;
    private Context context;
    private ConfigMonitorReceiver monitorReceiver;
    private boolean started = false;

    private ConfigScheduler(Context context) {
        this.context = context;
        ConfigRequestHandler.getInstance();
    }

    /**
     * Only the context from the first call is stored, and later callers' contexts are ignored. The
     * inner lock on the class object repeats the lock the static synchronized method already
     * holds.
     */
    public static synchronized ConfigScheduler getInstance(Context context) {
        ConfigScheduler configScheduler;
        synchronized (ConfigScheduler.class) {
            if (instance == null) {
                instance = new ConfigScheduler(context);
            }
            configScheduler = instance;
        }
        return configScheduler;
    }

    public final synchronized void scheduleDailyRefresh() {
        // started is set before the try block, so a failed registration is not retried on later
        // calls.
        if (!this.started) {
            this.started = true;
            try {
                if (this.monitorReceiver == null) {
                    this.monitorReceiver = new ConfigMonitorReceiver();
                }
                IntentFilter intentFilter = new IntentFilter();
                // The receiver's filter and the broadcast intent use the same action, so each
                // alarm delivery reaches monitorReceiver.
                intentFilter.addAction("com.cmcm.adsdk.ConfigMonitor_Action");
                this.context.registerReceiver(this.monitorReceiver, intentFilter);
                Intent broadcast = new Intent();
                broadcast.setAction("com.cmcm.adsdk.ConfigMonitor_Action");
                // The PendingIntent is created once and reused. The alarm wakes the device, first
                // fires one day after now, and then repeats every day.
                if (this.alarmIntent == null) {
                    this.alarmIntent = PendingIntent.getBroadcast(this.context, 0, broadcast, 0);
                }
                ((AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, this.alarmIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
