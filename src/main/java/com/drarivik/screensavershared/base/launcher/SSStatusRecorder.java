/*
 * Tracks screen and charging state as a small state machine and turns each SSMessage into a
 * LaunchRequest carrying bit flags. refreshPowerState sets the state from live screen and plug
 * readings. updateState then moves between the four screen/plug states on screen and power
 * messages. Along the way it adds either a start bit (33554432, 0x2000000) or a stop bit
 * (67108864, 0x4000000), which are the two bits ScreenSaver4Launcher.onLaunch branches on. Static
 * fields keep the alarm start, the cached call status and the last secure unlock, which
 * canStartActivity and isUserPresentRecently read to veto or time launches.
 */
package com.drarivik.screensavershared.base.launcher;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.drarivik.minisite.MiniSiteUtils;
import com.drarivik.screensavershared.appmonitor.ForegroundAppHelper;
import com.drarivik.screensavershared.base.BatteryUtils;
import com.drarivik.screensavershared.base.message.SSMessage;
import com.ixvatra.security.AppContext;
import com.talvelor.util.KeyguardUtils;

public final class SSStatusRecorder {

    /**
     * Combined screen and charger condition; STATE_UNINITIALIZED matches no case in updateState's
     * switch, so screen and power messages move nothing until refreshPowerState has run.
     */
    enum STATE {
        STATE_UNINITIALIZED,
        STATE_SCREEN_ON_PLUGGED_IN,
        STATE_SCREEN_ON_PLUGGED_OFF,
        STATE_SCREEN_OFF_PLUGGED_IN,
        STATE_SCREEN_OFF_PLUGGED_OFF,
    }

    private static STATE currentState = STATE.STATE_UNINITIALIZED;

    /**
     * Wall-clock time of the last MSG_ALARM_ALERT, or 0 after MSG_ALARM_DONE; canStartActivity
     * refuses starts for 60 seconds after it.
     */
    private static long alarmStartTime = 0L;
    /**
     * Call status taken from the MSG_CALL_STATE_* messages; isCallActive reads it only on systems
     * where TelephonyManager is not queried.
     */
    private static boolean callActive = false;

    /**
     * Wall-clock time of the last unlock seen with a secure keyguard already dismissed; any screen
     * or power message clears it to 0, so isUserPresentRecently reports only an unlock not
     * followed by such an event.
     */
    private static long userPresentTime = 0L;

    /**
     * Overwrites currentState from live readings, discarding whatever transitions updateState
     * tracked; it is the only way out of STATE_UNINITIALIZED, so it must run before updateState
     * can change state.
     */
    public static void refreshPowerState() {
        if(ForegroundAppHelper.isScreenOn(AppContext.getContext())){
            if (BatteryUtils.isPluggedIn()) {
                currentState = STATE.STATE_SCREEN_ON_PLUGGED_IN;
            } else {
                currentState = STATE.STATE_SCREEN_ON_PLUGGED_OFF;
            }
        }else{
            if (BatteryUtils.isPluggedIn()) {
                currentState = STATE.STATE_SCREEN_OFF_PLUGGED_IN;
            } else {
                currentState = STATE.STATE_SCREEN_OFF_PLUGGED_OFF;
            }
        }
    }

    /**
     * Synchronized so two messages cannot interleave their read and write of currentState. The
     * one-shot messages only set fields or flags and leave currentState alone; all other messages
     * reach the switch. Example: in STATE_SCREEN_ON_PLUGGED_IN, MSG_SCREEN_OFF moves to
     * STATE_SCREEN_OFF_PLUGGED_IN and adds 1048832 (0x100000 | 0x100). With no call and no alarm
     * in the last minute it also adds 0x2000000, which onLaunch accepts and sends to its delayed
     * launch path.
     */
    public synchronized static LaunchRequest updateState(SSMessage.ID msgId) {
        Log.d("ss_launch:SRecorder", " Update state:" + currentState + ", message:" + msgId);

        LaunchRequest request = new LaunchRequest();

        if (msgId == SSMessage.ID.MSG_INIT) {
            request.addFlag(2097152);
        } else if (msgId == SSMessage.ID.MSG_LONG_POWER_PRESSED) {
            // Long power press, ringing and alarm each add the 0x4000000 bit that onLaunch handles
            // by finishing the screen saver.
            request.addFlag(67108864);
        } else if (msgId == SSMessage.ID.MSG_PHONE_CALL_RINGING) {
            request.addFlag(67108864);
        } else if (msgId == SSMessage.ID.MSG_ALARM_ALERT) {
            // Recording the start time here is what lets canStartActivity block relaunches for the
            // following minute.
            alarmStartTime = System.currentTimeMillis();
            request.addFlag(67108864);
        } else if (msgId == SSMessage.ID.MSG_ALARM_DONE) {
            alarmStartTime = 0L;
        } else if (msgId == SSMessage.ID.MSG_CALL_STATE_IDLE) {
            callActive = false;
        } else if (msgId == SSMessage.ID.MSG_CALL_STATE_RINGING || msgId == SSMessage.ID.MSG_CALL_STATE_OFFHOOK) {
            callActive = true;
        } else if (msgId == SSMessage.ID.MSG_USER_PRESENT) {
            // 1024 (0x400) is the bit onLaunch reports as reason 11 when finishing; the stop bit
            // itself is added only when the keyguard is secure and no longer in restricted input
            // mode.
            request.addFlag(1024);
            if (KeyguardUtils.isKeyguardSecure(AppContext.getContext()) &&
                    !((KeyguardManager)AppContext.getContext().getSystemService(Context.KEYGUARD_SERVICE)).
                            inKeyguardRestrictedInputMode()) {
                userPresentTime = System.currentTimeMillis();
                request.addFlag(67108864);
            }
        } else {
            if (msgId == SSMessage.ID.MSG_POWER_CONNECT
                    || msgId == SSMessage.ID.MSG_POWER_DISCONNECT
                    || msgId == SSMessage.ID.MSG_SCREEN_ON
                    || msgId == SSMessage.ID.MSG_SCREEN_OFF) {
                // Any screen or power change ends the recent-unlock window, so a later
                // isUserPresentRecently check cannot see a stale unlock.
                userPresentTime = 0;
            }

            // Adds 16777216 (0x1000000) whenever the keyguard reports locked, independent of the
            // state switch below.
            if (com.talvelor.screensaver.KeyguardUtils.isKeyguardLocked(AppContext.getContext())) {
                request.addFlag(16777216);
            }

            switch (currentState) {
                case STATE_SCREEN_ON_PLUGGED_IN: {
                    if (msgId == SSMessage.ID.MSG_POWER_DISCONNECT) {
                        currentState = STATE.STATE_SCREEN_ON_PLUGGED_OFF;
                        // 10 carries bits 0x8 and 0x2, the pair onLaunch checks for its unplug
                        // path with the landscape, 30-minute and cloud-switch gates.
                        request.addFlag(10);
                        if (canStartActivity(request)) {
                            request.addFlag(33554432);
                        }
                    } else if (msgId == SSMessage.ID.MSG_SCREEN_OFF) {
                        currentState = STATE.STATE_SCREEN_OFF_PLUGGED_IN;
                        request.addFlag(1048832);
                        if (canStartActivity(request)) {
                            request.addFlag(33554432);
                        }
                    }
                    break;
                }

                case STATE_SCREEN_ON_PLUGGED_OFF: {
                    if (msgId == SSMessage.ID.MSG_POWER_CONNECT) {
                        currentState = STATE.STATE_SCREEN_ON_PLUGGED_IN;
                        // 9 carries bits 0x8 and 0x1; launchActivity maps 0x1 to launch type 102
                        // and posts CoverInitTask for it.
                        request.addFlag(9);
                        if (canStartActivity(request)) {
                            request.addFlag(33554432);
                        }
                    } else if (msgId == SSMessage.ID.MSG_SCREEN_OFF) {
                        currentState = STATE.STATE_SCREEN_OFF_PLUGGED_OFF;
                        request.addFlag(1049088);
                        if (canStartActivity(request)) {
                            request.addFlag(33554432);
                        }
                    }
                    break;
                }

                case STATE_SCREEN_OFF_PLUGGED_IN: {
                    // Unplugging or the screen turning on ends this state; the plug status is read
                    // again rather than inferred from the message, so a screen-on while still
                    // charging lands in STATE_SCREEN_ON_PLUGGED_IN. If a call or recent alarm
                    // vetoes the start, the stop bit is added instead.
                    if (msgId == SSMessage.ID.MSG_POWER_DISCONNECT || msgId == SSMessage.ID.MSG_SCREEN_ON) {
                        boolean isPluggedIn = BatteryUtils.isPluggedIn();
                        if (isPluggedIn) {
                            currentState = STATE.STATE_SCREEN_ON_PLUGGED_IN;
                            request.addFlag(276);
                            if (canStartActivity(request)) {
                                request.addFlag(33554432);
                            } else {
                                request.addFlag(67108864);
                            }
                        } else {
                            currentState = STATE.STATE_SCREEN_ON_PLUGGED_OFF;
                            request.addFlag(18);
                            if (canStartActivity(request)) {
                                request.addFlag(33554432);
                            } else {
                                request.addFlag(67108864);
                            }
                        }
                    } else if (msgId == SSMessage.ID.MSG_SCREEN_OFF) {
                        // A repeated MSG_SCREEN_OFF re-requests the launch only if the screen is
                        // really off now, so a late message after the screen came back on does
                        // nothing.
                        if (!ForegroundAppHelper.isScreenOn(AppContext.getContext())) {
                            request.addFlag(1048832);
                            if (canStartActivity(request)) {
                                request.addFlag(33554432);
                            }
                        }
                    }

                    // Sits outside the if/else chain, so it applies to any MSG_LIGHT_NOTIFICATION
                    // in this state; 288 is 0x100 | 0x20, sent together with the stop bit.
                    if (msgId == SSMessage.ID.MSG_LIGHT_NOTIFICATION) {
                        Log.d("ss_launch:SRecorder", " Charging, no user action, stop activity(stop notification)");
                        request.addFlag(288);
                        request.addFlag(67108864);
                    }

                    break;
                }

                case STATE_SCREEN_OFF_PLUGGED_OFF: {
                    // Mirrors the plugged-in screen-off case: 17 (0x10 | 0x1) when the fresh
                    // reading shows charging, 532 (0x200 | 0x10 | 0x4) when it does not.
                    if (msgId == SSMessage.ID.MSG_POWER_CONNECT || msgId == SSMessage.ID.MSG_SCREEN_ON) {
                        boolean isPluggedIn = BatteryUtils.isPluggedIn();
                        if (isPluggedIn) {
                            currentState = STATE.STATE_SCREEN_ON_PLUGGED_IN;
                            request.addFlag(17);
                            if (canStartActivity(request)) {
                                request.addFlag(33554432);
                            } else {
                                request.addFlag(67108864);
                            }
                        } else {
                            currentState = STATE.STATE_SCREEN_ON_PLUGGED_OFF;
                            request.addFlag(532);
                            if (canStartActivity(request)) {
                                request.addFlag(33554432);
                            } else {
                                request.addFlag(67108864);
                            }
                        }
                    } else if (msgId == SSMessage.ID.MSG_SCREEN_OFF) {
                        if (!ForegroundAppHelper.isScreenOn(AppContext.getContext())) {
                            request.addFlag(1049088);
                            if (canStartActivity(request)) {
                                request.addFlag(33554432);
                            }
                        }
                    }

                    if (msgId == SSMessage.ID.MSG_LIGHT_NOTIFICATION) {
                        Log.d("ss_launch:SRecorder", " Discharging, no user action, stop activity(stop notification)");
                        request.addFlag(544);
                        request.addFlag(67108864);
                    }

                    break;
                }
            }
        }

        return request;
    }

    /**
     * On API 23 and later, or when MiniSiteUtils reports a ROM version of at least 600, the live
     * call state decides and any non-idle state counts as a call; if that query throws, the result
     * stays false. Other systems use callActive.
     */
    private static boolean isCallActive() {
        boolean isInCall = false;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || MiniSiteUtils.getRomVersion() >= 600){
            try {
                TelephonyManager manager = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
                int callState = manager.getCallState();
                isInCall = callState != TelephonyManager.CALL_STATE_IDLE;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            isInCall = callActive;
        }
        return isInCall;
    }

    /**
     * True for 3 seconds after a recorded secure unlock, e.g. unlock at 10,000 ms and check at
     * 12,500 ms gives 2,500 < 3,000; Math.abs bounds the window on both sides, so a clock set
     * backwards cannot keep it true.
     */
    public static boolean isUserPresentRecently() {
        return userPresentTime > 0 && Math.abs(System.currentTimeMillis() - userPresentTime) < 3000;
    }

    /**
     * Vetoes a start during a phone call (adding 64, 0x40) or within 60 seconds of an alarm alert
     * (adding 128, 0x80); onLaunch turns these bits into failure reasons 12 and 13. The call check
     * runs first, so only 64 is added when both apply.
     */
    private static boolean canStartActivity(LaunchRequest request) {
        System.currentTimeMillis();
        TextUtils.isEmpty(null);

        if (isCallActive()) {
            Log.d("ss_launch:SRecorder", " start activity failed - phone call");
            request.addFlag(64);
            return false;
        }

        if (alarmStartTime > 0 && Math.abs(System.currentTimeMillis() - alarmStartTime) < 60 * 1000) {
            Log.d("ss_launch:SRecorder", " start activity failed - alarm");
            request.addFlag(128);
            return false;
        }

        return true;
    }
}
