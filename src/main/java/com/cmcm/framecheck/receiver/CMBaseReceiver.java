/*
 * Base broadcast receiver that times each broadcast. The subclass's onReceiveInter runs
 * synchronously inside onReceive, and if it takes 1000 ms or more the statistics reporter is
 * touched, with extra sampled calls that depend on the action. Afterwards the same intent is
 * queued to the shared ReceiverTaskThread, where onReceiveInterAsync runs untimed. onReceive is
 * final, so subclasses add behaviour only through the two abstract hooks.
 */
package com.cmcm.framecheck.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.cmcm.framecheck.base.ReceiverTaskThread;
import com.cmcm.framecheck.base.StatsReporter;

/**
 * 基础广播接收器，实现此接口的接收器监控该接收器执行是否占用时间。使用的时候请使用此基本接收器
 */
public abstract class CMBaseReceiver extends BroadcastReceiver {
    //此处标记为测试用，正式出包测试的时候务必改为false
    private boolean BETA = false;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (isValid()) {
            // elapsedRealtime is monotonic, so wall-clock changes during the call cannot skew the
            // measured duration.
            long startTime = SystemClock.elapsedRealtime();
            onReceiveInter(context, intent);
            long msReceStamp = SystemClock.elapsedRealtime() - startTime;
            // The threshold is inclusive: a handler taking exactly 1000 ms counts as slow.
            if (msReceStamp >= 1000) {
                String action = intent.getAction();
                String className = getClass().getName();
                // outside BETA only about one in a hundred slow broadcasts is sampled, keyed on the start time
                if (BETA || startTime % 100 == 0) {
                    // Example of the sampling: a start time of 523400 passes the modulo test,
                    // while 523401 does not.
                    if (!TextUtils.isEmpty(action)) {
                        // The listed screen and power actions get two extra reporter calls before
                        // the common one below; other non-empty actions get only the common one.
                        switch (action) {
                            case Intent.ACTION_SCREEN_ON:
                            case Intent.ACTION_SCREEN_OFF:
                            case Intent.ACTION_USER_PRESENT:
                            case Intent.ACTION_POWER_CONNECTED:
                            case Intent.ACTION_POWER_DISCONNECTED:
                                StatsReporter.getInstance();
                                StatsReporter.getInstance();
                                break;
                        }
                        StatsReporter.getInstance();
                    } else {
                        // A null or empty action takes this branch instead of the switch.
                        StatsReporter.getInstance();
                        StatsReporter.getInstance();
                    }

                }
                StatsReporter.getInstance();
            }
            // Queued only after the synchronous part has finished, so onReceiveInterAsync runs
            // after onReceiveInter's work, on the worker thread, once onReceive may already have
            // returned.
            ReceiverTaskThread.postTask(new AsyncReceiverTask(this, context, intent));
        } else {
            Log.e("CMBaseReceiver", "CMBaseReceiver invalid " + intent != null ? intent.getAction() : null);
        }
    }

    /**
     * Runs on the thread that delivered the broadcast and is the only part whose duration is
     * measured.
     */
    public abstract void onReceiveInter(Context context, Intent intent);

    /**
     * 实现该接口接收器内部执行比较耗时的操作， 此操作将会在子线程执行，监控无法监控到该时间
     *
     * @param context Context
     * @param intent  Intent
     */
    public abstract void onReceiveInterAsync(Context context, Intent intent);

    // always true, so every broadcast is timed and then handed to the worker thread
    public final boolean isValid() {
        return true;
    }
}
