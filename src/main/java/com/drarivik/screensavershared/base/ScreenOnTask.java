/*
 * Runnable that reacts to the last event recorded in a BatteryStatusRawReceiver's lastAction
 * field. Action 1 works out why the screen came on, using how recently a power connect or
 * disconnect was stamped and ChargeSourceState. It then either dispatches the task and requests
 * ads for that task type or, when no screen-saver view is showing, flips AdTaskTrigger's enable
 * flags. Actions 3 and 4 only stamp the connect or disconnect time that action 1 later compares
 * against, and action 2 clears the pending trigger and records the screen as off.
 */
package com.drarivik.screensavershared.base;

import android.content.Context;
import android.util.Log;

import com.drarivik.screensavernew.business.AdTaskTrigger;
import com.drarivik.screensavernew.util.ScreenSaverUtils;
import com.drarivik.screensavernew.widget.LockScreenStatus;
import com.drarivik.screensavernew3.stat.StatQuery;
import com.drarivik.screensavershared.base.launcher.SSLaunchDispatcher;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.drarivik.ss5.CoverStatus;
import com.talvelor.cover.data.AdRequestManager;
import com.talvelor.cover.data.MessageADTask.TaskType;
import com.talvelor.report.ChargeSourceState;

/**
 * 
 * 收到屏幕点亮及电源状态消息后，需要做的操作放到这里
 * 
 */
 final class ScreenOnTask implements Runnable {

    private BatteryStatusRawReceiver receiver;

    ScreenOnTask(BatteryStatusRawReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {

        AdTaskTrigger trigger = AdTaskTrigger.getInstance();

        Context context = receiver.mContext;

        // lastAction is read once, so a change on the receiver while this runs cannot switch
        // branches partway through.
        int lastAction = receiver.lastAction;
        if (lastAction == 1) {
            long disTime = System.currentTimeMillis() - AdTaskTrigger.lastTriggerTime;
            long conTime = System.currentTimeMillis() - AdTaskTrigger.lastTriggerTimeAlt;

            TaskType taskType = TaskType.Type_Battery_Connect;
            // A screen-on within 2800 ms of a stamp counts as caused by that power event. Connect
            // is checked first and wins if both stamps are recent: connect 1500 ms ago and
            // disconnect 900 ms ago gives Type_Battery_Connect. A stamp of 0 gives a difference
            // near the current epoch time, which is far outside the window.
            if (conTime < 2800) {// 当前时刻距离正在连接有多久，就是距离充电有多久
                taskType = TaskType.Type_Battery_Connect;
            } else if (disTime < 2800) {// 在平时，当前时刻距离断开电源的时间
                taskType = TaskType.Type_Battery_DisConnect;
            } else {
                // With no recent power event, charge-source state 4 marks an automatic
                // brightening, and any other state counts as the user turning the screen on.
                int chSouState = ChargeSourceState.getState();
                if (4 == chSouState) {
                    taskType = TaskType.Type_Msg_AutoBright;
                } else {
                    taskType = TaskType.Type_User_Bright;
                }
            }
            Log.d("Jason", "allen: ACTION_SCREEN_ON --- disTime:" + disTime + "   conTime:"
                    + conTime + "   taskType:" + taskType);

            // 锁屏未初始化时不进行广告请求
            boolean ssShowing = false;
            SSLaunchDispatcher.getInstance();
            // ssShowing ends up true when the launch type is 1 and LockScreenStatus is added, or
            // when the type is not 1 and CoverStatus is added.
            if (SSLaunchDispatcher.getType() != 1 || LockScreenStatus.isAdded()) {
                SSLaunchDispatcher.getInstance();
                if (SSLaunchDispatcher.getType() == 1 || CoverStatus.isAdded()) {
                    ssShowing = true;
                }
            }

            if (ssShowing) {
                ScreenSaverUtils.getDefaultLoadType();

                AdTaskTrigger.dispatchTask(taskType);

                // The two branches set these flags in opposite ways: when showing, brightEnabled
                // is false and batteryEnabled is true; when not showing, brightEnabled is true and
                // batteryEnabled is false.
                trigger.brightEnabled = false;
                if (!trigger.batteryEnabled) {
                    trigger.batteryEnabled = true;
                    AdRequestManager.getInstance();
                }
                Log.d("Jason", "requestAdByType :::: " + taskType);

                AdRequestManager.getInstance().onLoadAds(taskType);

                DependenceHolder.instance.onAdRequested();

            } else {
                trigger.batteryEnabled = false;
                Log.d("Jason", "requestAdByType -- return cause screensaver has not been init" +
                        " isFromOnStart:" + false);
                trigger.brightEnabled = true;
            }
            // Both stamps are cleared after every screen-on, so one power event classifies at most
            // one screen-on.
            AdTaskTrigger.lastTriggerTime = 0;
            AdTaskTrigger.lastTriggerTimeAlt = 0;
            StatQuery.setScreenStat(true);
            StatQuery.logResumeReason(taskType);

        } else if (lastAction == 3) {
            // Stamps the connect time and clears the disconnect stamp, so the next screen-on
            // within 2800 ms counts as a connect.
            AdTaskTrigger.lastTriggerTimeAlt = System.currentTimeMillis();

            AdTaskTrigger.lastTriggerTime = 0;

        } else if (lastAction == 4) {
            // Stamps the disconnect time and clears the connect stamp, so only a disconnect can
            // match the next screen-on.
            AdTaskTrigger.lastTriggerTime = System.currentTimeMillis();
            AdTaskTrigger.lastTriggerTimeAlt = 0;
            AdTaskTrigger.triggerPending = false;

        } else if (lastAction == 2) {
            // Action 2 leaves both stamps untouched, so a power event just before the screen goes
            // off can still classify the next screen-on.
            AdTaskTrigger.triggerPending = false;
            StatQuery.setScreenStat(false);
        }
    }

}
