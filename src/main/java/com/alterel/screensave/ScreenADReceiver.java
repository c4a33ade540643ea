/*
 * Keeps lock-screen ads preloaded by reacting to in-package actions. Power connect triggers a
 * preload at once and sets up an hourly alarm, a network connection triggers a preload at most
 * once per 30 minutes, the alarm action itself preloads, and a state change either schedules or
 * cancels the alarm. Scheduling hops to BackgroundThread, where ScreenAdCheckTask reads the
 * preference, and back to the main-thread mHandler, where PreloadScheduleTask sets the alarm and
 * preloadScheduled. Static fields hold the handler, that flag, the last connectivity time and the
 * AlarmManager, so every receiver instance in the process shares them.
 */
package com.alterel.screensave;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alterel.AppInitializer;
import com.alterel.base.util.concurrent.BackgroundThread;
import com.alterel.screensave.newscreensaver.AdRefreshTask;
import com.alterel.screensave.newscreensaver.NativeAdManager2;
import com.alterel.util.NetworkUtils;
import com.cmcm.framecheck.receiver.CMBaseReceiver;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;

import java.util.Calendar;

/**
 * 处理锁屏广告定时刷新的Receiver
 */
public class ScreenADReceiver extends CMBaseReceiver {
    private Context mContext = null;
    /**
     * Starts at 0, so the first connectivity event in a process always passes the 30-minute check.
     */
    private static long lastConnectivityTime = 0;
    static Handler mHandler;
    /**
     * Stays true while the alarm is set; schedulePreload does nothing while it is true, and
     * clearing it after cancelAlarm lets the next request schedule again.
     */
    static boolean preloadScheduled = false;

    /**
     * 预加载
     */
    private static void preloadAd() {
        // Posts an AdRefreshTask to NativeAdManager2's own handler instead of refreshing here, and
        // only when charge_screen_switch is on.
        final NativeAdManager2 manager = NativeAdManager2.getInstance();
        if (ScreenSaverPrefs.getInstance(AppInitializer.getContext()).getBoolean("charge_screen_switch", false)) {
            manager.mHandler.post(new AdRefreshTask(manager));
        }
    }

    @Override
    public void onReceiveInter(Context context, Intent intent) {
    }

    @Override
    public void onReceiveInterAsync(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // The application context is used for scheduling and cancelling, rather than the context
        // passed to this call.
        if (mContext == null) {
            mContext = AppInitializer.getContext();
        }
        String action = intent.getAction();
        // Power connected: preload now, and set up the hourly alarm unless it is already
        // scheduled.
        if (action.equals("com.alterel.screensave.action.powerconnected")) {
            preloadAd();
            schedulePreload(mContext);
        } else if (action.equals("com.alterel.screensave.action.connectivitychange")) {
            if (NetworkUtils.isActiveNetworkConnected(context)) {
                long current = System.currentTimeMillis();
                // 30*60*1000 is 1,800,000 ms; an event 20 minutes after the last accepted one is
                // ignored and does not move lastConnectivityTime.
                if (current - lastConnectivityTime >= 30 * 60 * 1000) { // 不要太频繁
                    lastConnectivityTime = current;
                    preloadAd();
                }
            }
        } else if (action.equals("com.alterel.action.preloadscreenad")) {
            preloadAd();
        } else if (action.equals("com.alterel.screensave.action.screensave.state")) {
            // With the extra set to true the alarm goes through the same preference-checked
            // scheduling path; otherwise an existing alarm is cancelled and the flag cleared.
            if (intent.getBooleanExtra("screen_save_switch_changed", false)) {
                schedulePreload(AppInitializer.getContext());
            } else if (preloadScheduled) {
                ScreenADReceiver.cancelAlarm(mContext, "com.alterel.action.preloadscreenad");
                preloadScheduled = false;
            }
        }
    }


    /**
     * mHandler is created before posting because ScreenAdCheckTask posts to it from the background
     * thread; the preference is checked there, not here.
     */
    private static void schedulePreload(Context context) {
        if (!preloadScheduled) {
            if (mHandler == null) {
                mHandler = new Handler(Looper.getMainLooper());
            }
            BackgroundThread.post(new ScreenAdCheckTask(context));
        }
    }


    private static AlarmManager alarmManager;

    /**
     * 定时用
     */
    public static void scheduleRepeatingAlarm(Context context, String action) {
        PendingIntent pendingIntentAlarm = buildAlarmIntent(context, action);
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The first alarm fires one hour from now and then every hour; RTC does not wake the
        // device, so alarms due while it sleeps are delivered on wake.
        long nextTime = 60 * 60 * 1000 + Calendar.getInstance().getTimeInMillis();
        try {
            // Exceptions are printed and swallowed; PreloadScheduleTask sets preloadScheduled
            // afterwards either way.
            alarmManager.setRepeating(AlarmManager.RTC, nextTime, 60 * 60 * 1000, pendingIntentAlarm);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消定时
     */
    private static void cancelAlarm(Context context, String action) {
        // Only works after scheduleRepeatingAlarm has stored the AlarmManager in this process;
        // otherwise nothing is cancelled.
        if (alarmManager != null) {
            PendingIntent pendingIntentAlarm = buildAlarmIntent(context, action);
            alarmManager.cancel(pendingIntentAlarm);
        }
    }

    /**
     * Scheduling and cancelling both build this from the same component, the same action and
     * request code 0, so the cancel matches the scheduled alarm.
     */
    private static PendingIntent buildAlarmIntent(Context context, String action) {
        Intent intentReceiver = new Intent(context, ScreenADReceiver.class);
        intentReceiver.setAction(action);
        return PendingIntent.getBroadcast(context, 0, intentReceiver, 0);
    }


}
