/*
 * Reacts to two system broadcasts for NewDialogActivity. A close-system-dialogs broadcast whose
 * reason is the home key tells the DoneCallback it is done, and a battery-changed broadcast
 * refreshes the activity's battery display when the level differs from the last one shown. Other
 * reasons are only logged, and missing or empty actions are ignored. Which actions arrive depends
 * on the filter the activity registers.
 */
package com.drarivik.screensavernew.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.cmcm.framecheck.receiver.CMBaseReceiver;
import com.talvelor.service.chargingdetector.chargemaster.ChargeMasterHelper;
import com.drarivik.screensavershared.base.BatteryUtils;

/**
 * 弹窗按键广播接收者
 *
 */
public class DialogActivityReceiver extends CMBaseReceiver {

    /**
     * The activity.
     */
    private NewDialogActivity activity;

    /**
     * The listener.
     */
    private DoneCallback listener;


    /**
     * Instantiates a new custom dialog key receiver.
     *
     * @param activity the activity
     * @param listener the listener
     */
    public DialogActivityReceiver(NewDialogActivity activity,
                                  DoneCallback listener) {
        super();
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onReceiveInter(Context context, Intent intent) {
        // 点击home键时关闭页面

        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        Log.d(DialogActivityReceiver.class.getSimpleName(), "onReceive: action: " + action);

        ChargeMasterHelper.getLogger();

        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            // The reason extra tells what closed the system dialogs; only homekey leads to an
            // action, and the other recognised values just log.
            String reason = intent.getStringExtra("reason");
            Log.d(DialogActivityReceiver.class.getSimpleName(), "reason: " + reason);
            if ("homekey".equals(reason)) {
                Log.d(DialogActivityReceiver.class.getSimpleName(), "homekey");
                // In NewDialogActivity the listener is the activity itself, whose onDone finishes
                // it.
                listener.onDone();
            } else if ("recentapps".equals(reason)) {
                // 长按Home键或者 activity切换键
                Log.d(DialogActivityReceiver.class.getSimpleName(), "long press home key or activity switch");
            } else if ("lock".equals(reason)) {
                Log.d(DialogActivityReceiver.class.getSimpleName(), "lock");
            } else if ("assist".equals(reason)) {
                Log.d(DialogActivityReceiver.class.getSimpleName(), "assist");
            }
        } else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            // Battery-changed broadcasts can repeat the same level, so the static lastBatteryLevel
            // acts as a filter; updateBatteryLevel then stores the new value, so 57 followed by 57
            // updates the display only once.
            if (NewDialogActivity.lastBatteryLevel != BatteryUtils.getBatteryLevel()) {
                activity.updateBatteryLevel();
            }
        }
    }

    @Override
    public void onReceiveInterAsync(Context context, Intent intent) {

    }
}
