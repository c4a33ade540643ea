/*
 * Turns system broadcasts about the screen, power, phone calls, the power-key menu and alarm
 * clocks into SSMessage dispatches, and keeps the static isScreenOn and isCharging flags in step.
 * onReceiveInter sends the messages and sets the flags, and it adds or removes the 1x1 overlay
 * held by OverlayViewHolder. onReceiveInterAsync does the bookkeeping: it tracks the charging
 * state, passes the charge-connect time to AdTimeStats and records screen and power events in
 * ScreenStateRecorder. A null or unknown action does nothing in either method.
 */
package com.drarivik.screensavershared.base.launcher;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;

import com.cmcm.framecheck.receiver.CMBaseReceiver;
import com.drarivik.screensavernew3.feed.ad2.AdTimeStats;
import com.drarivik.screensavershared.base.BatteryUtils;
import com.drarivik.screensavershared.base.OverlayViewHolder;
import com.drarivik.screensavershared.base.ScreenStateRecorder;
import com.drarivik.screensavershared.base.StringBufferHolder;
import com.drarivik.screensavershared.base.message.MessageDispatcher;
import com.drarivik.screensavershared.base.message.SSMessage;
import com.drarivik.screensavershared.dependence.ScreenSaverSharedCache;
import com.talvelor.service.chargingdetector.chargemaster.ChargeMasterHelper;

public class SSBroadcastReceiver extends CMBaseReceiver {
    /**
     * Alarm-alert actions from several clock apps, joined by commas. They are matched with
     * String.contains, so "com.android.deskclock.ALARM_ALERT" matches, and so does any action that
     * is a substring of this text.
     */
    private static final String ALARM_ALERT_ACTION_LIST = "com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT,com.android.deskclock.ALARM_ALERT,com.asus.deskclock.ALARM_ALERT,com.sonyericsson.alarm.ALARM_ALERT,com.htc.worldclock.ALARM_ALERT,com.oppo.alarmclock.alarmclock.ALARM_ALERT,com.anglelabs.alarmclock.free.ALARM_ALERT,zte.com.cn.alarmclock.ALARM_ALERT,com.cn.google.AlertClock.ALARM_ALERT,com.urbandroid.sleep.alarmclock.ALARM_ALERT,com.better.alarm.ALARM_ALERT,com.android.alarmclock.ALARM_ALERT,com.nubia.deskclock.ALARM_ALERT,com.vp.alarmClockPlusDock.ALARM_ALERT,com.lenovo.deskclock.ALARM_ALERT,com.lge.clock.alarmclock.ALARM_ALERT";
    /**
     * Alarm-dismissed actions in the same form; this list is checked only when the alert list does
     * not match.
     */
    private static final String ALARM_DONE_ACTION_LIST = "com.samsung.sec.android.clockpackage.alarm.ALARM_DONE,com.android.deskclock.ALARM_DONE,com.asus.deskclock.ALARM_DONE,com.sonyericsson.alarm.ALARM_DONE,com.htc.worldclock.ALARM_DONE,com.oppo.alarmclock.alarmclock.ALARM_DONE,com.anglelabs.alarmclock.free.ALARM_DONE,zte.com.cn.alarmclock.ALARM_DONE,com.cn.google.AlertClock.ALARM_DONE,com.urbandroid.sleep.alarmclock.ALARM_DONE,com.better.alarm.ALARM_DONE,com.android.alarmclock.ALARM_DONE,com.nubia.deskclock.ALARM_DONE,com.vp.alarmClockPlusDock.ALARM_DONE,com.lenovo.deskclock.ALARM_DONE,com.lge.clock.alarmclock.ALARM_DONE";
    private static final String TAG = "ss_launch:Receiver";
    /**
     * Starts true before any broadcast arrives; SCREEN_OFF sets it to false and SCREEN_ON sets it
     * back to true.
     */
    public static boolean isScreenOn = true;
    /**
     * Follows the power broadcasts: true from a connect until the next disconnect.
     */
    public static boolean isCharging = false;
    // -1 unknown, 1 charging, 2 not charging
    private int chargingState = -1;
    /**
     * elapsedRealtime of the last power connect, or 0 after a disconnect; like chargingState it
     * belongs to this instance, not to the class.
     */
    private long mStartTime = 0;

    @Override
    public void onReceiveInter(Context context, Intent intent) {
        String action = intent.getAction();
        // Intents without an action are ignored.
        if (action != null) {
            Log.d(TAG, "action:" + action);
            switch (action) {
                case "android.intent.action.CLOSE_SYSTEM_DIALOGS":
                    String reason = intent.getStringExtra("reason");
                    // Only the reason "globalactions", the power-key menu, leads to
                    // MSG_LONG_POWER_PRESSED; any other reason, or none, returns without a
                    // dispatch.
                    if (!(!TextUtils.isEmpty(reason) && TextUtils.equals(reason, "globalactions"))) {
                        return;
                    }
                    MessageDispatcher.getInstance().dispatch(SSMessage.obtain(SSMessage.ID.MSG_LONG_POWER_PRESSED));
                    return;
                case "android.intent.action.PHONE_STATE":
                    String state = intent.getStringExtra("state");
                    if (state != null) {
                        // Ringing sends two messages in order, call-state ringing and then
                        // phone-call ringing, so listeners of either one hear of the call; a
                        // missing or unknown state sends nothing.
                        if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                            MessageDispatcher.getInstance().dispatch(SSMessage.obtain(SSMessage.ID.MSG_CALL_STATE_RINGING));
                            MessageDispatcher.getInstance().dispatch(SSMessage.obtain(SSMessage.ID.MSG_PHONE_CALL_RINGING));
                        } else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                            MessageDispatcher.getInstance().dispatch(SSMessage.obtain(SSMessage.ID.MSG_CALL_STATE_IDLE));
                        } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                            MessageDispatcher.getInstance().dispatch(SSMessage.obtain(SSMessage.ID.MSG_CALL_STATE_OFFHOOK));
                        }
                    }
                    return;
                case "com.alterel.SSBroadcastReceiver.ACTION_PHONE_CALL_TELEPHONY":
                    // App-defined action that raises only the phone-call ringing message, with no
                    // call-state message.
                    MessageDispatcher.getInstance().dispatch(SSMessage.obtain(SSMessage.ID.MSG_PHONE_CALL_RINGING));
                    return;
                case "android.intent.action.ACTION_POWER_DISCONNECTED":
                    // The flag is set before the dispatch, so a handler that reads isCharging sees
                    // the new value; the same order holds for connect and for both screen flags.
                    isCharging = false;
                    MessageDispatcher.getInstance().dispatch(SSMessage.obtain(SSMessage.ID.MSG_POWER_DISCONNECT));
                    return;
                case "android.intent.action.ACTION_POWER_CONNECTED":
                    isCharging = true;
                    MessageDispatcher.getInstance().dispatch(SSMessage.obtain(SSMessage.ID.MSG_POWER_CONNECT));
                    return;
                case "android.intent.action.SCREEN_OFF":
                    isScreenOn = false;
                    MessageDispatcher.getInstance().dispatch(SSMessage.obtain(SSMessage.ID.MSG_SCREEN_OFF));
                    OverlayViewHolder screenOffHolder = OverlayViewHolder.getInstance();
                    // The overlay is added only when the one-pixel switch is on; otherwise
                    // handling ends after the dispatch.
                    if (ScreenSaverSharedCache.isOnePixelSwitch()) {
                        // 1x1 transparent overlay shown while the screen is off
                        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                        layoutParams.width = 1;
                        layoutParams.height = 1;
                        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                        layoutParams.x = 0;
                        layoutParams.y = 0;
                        // The window never takes focus or touches, so input goes to whatever lies
                        // beneath it.
                        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                        layoutParams.format = PixelFormat.TRANSLUCENT;
                        // addView throws if the view is already attached or this window type is
                        // not permitted; the exception is printed and handling ends.
                        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
                        try {
                            screenOffHolder.windowManager.addView(screenOffHolder.overlayView, layoutParams);
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    } else {
                        return;
                    }
                case "android.intent.action.SCREEN_ON":
                    isScreenOn = true;
                    MessageDispatcher.getInstance().dispatch(SSMessage.obtain(SSMessage.ID.MSG_SCREEN_ON));
                    OverlayViewHolder screenOnHolder = OverlayViewHolder.getInstance();
                    try {
                        // removeView runs on every screen on, whatever the switch says; if the
                        // view was never added it throws, and the exception is only printed.
                        screenOnHolder.windowManager.removeView(screenOnHolder.overlayView);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                case "android.intent.action.USER_PRESENT":
                    // User unlock is dispatched without touching either flag.
                    MessageDispatcher.getInstance().dispatch(SSMessage.obtain(SSMessage.ID.MSG_USER_PRESENT));
                    return;
                default:
                    // Alarm actions are checked against the alert list first and then the done
                    // list; any other action returns silently.
                    if (ALARM_ALERT_ACTION_LIST.contains(action)) {
                        ChargeMasterHelper.getLogger();
                        MessageDispatcher.getInstance().dispatch(SSMessage.obtain(SSMessage.ID.MSG_ALARM_ALERT));
                        return;
                    } else if (ALARM_DONE_ACTION_LIST.contains(action)) {
                        ChargeMasterHelper.getLogger();
                        MessageDispatcher.getInstance().dispatch(SSMessage.obtain(SSMessage.ID.MSG_ALARM_DONE));
                        return;
                    } else {
                        return;
                    }
            }
        }
    }

    /**
     * Handles the four power and screen actions. Codes 3 and 4 for connect and disconnect, and 2
     * and 1 for screen off and on, go to ScreenStateRecorder, which drops them while the screen
     * saver activity exists.
     */
    @Override
    public void onReceiveInterAsync(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null) {
            switch (action) {
                case "android.intent.action.ACTION_POWER_CONNECTED":
                    // Here the action itself gives the charging state, so BatteryUtils is not
                    // read.
                    this.chargingState = 1;
                    StringBufferHolder.getInstance();
                    ScreenStateRecorder.getInstance().recordEvent((byte) 3);
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    // The same connect time goes to both mStartTime and AdTimeStats.
                    this.mStartTime = elapsedRealtime;
                    AdTimeStats.recordChargeConnect(elapsedRealtime);
                    return;
                case "android.intent.action.ACTION_POWER_DISCONNECTED":
                    this.chargingState = 2;
                    StringBufferHolder.getInstance();
                    ScreenStateRecorder.getInstance().recordEvent((byte) 4);
                    // A disconnect sets both the local start time and the AdTimeStats value to 0.
                    this.mStartTime = 0;
                    AdTimeStats.recordChargeConnect(0);
                    return;
                case "android.intent.action.SCREEN_OFF":
                    // While the state is still -1, meaning no power broadcast has been seen, it is
                    // read once from BatteryUtils and kept until the next connect or disconnect; a
                    // fresh instance that is plugged in when the screen goes off stores 1.
                    if (this.chargingState < 0) {
                        this.chargingState = BatteryUtils.isCharging() ? 1 : 2;
                    }
                    if (this.chargingState == 1) {
                        StringBufferHolder.getInstance();
                    }
                    // Screen off is recorded as 2 whatever the charging state.
                    ScreenStateRecorder.getInstance().recordEvent((byte) 2);
                    return;
                case "android.intent.action.SCREEN_ON":
                    if (this.chargingState < 0) {
                        this.chargingState = BatteryUtils.isCharging() ? 1 : 2;
                    }
                    if (this.chargingState == 1) {
                        StringBufferHolder.getInstance();
                    }
                    ScreenStateRecorder.getInstance().recordEvent((byte) 1);
                    return;
                // Other actions need no bookkeeping.
                default:
                    return;
            }
        }
    }
}
