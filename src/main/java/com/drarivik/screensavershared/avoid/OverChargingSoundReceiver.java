/*
 * Handles over-charging sound broadcasts that other apps send through OverChargingSender. A query
 * gets a report of this app's state sent back to the caller. A report is stored into
 * ScreenSaverPrefs, and then, depending on its screen saver status, OverChargingSoundHelper adds
 * or drops the caller as an active package. Messages without a sender are logged and ignored.
 */
package com.drarivik.screensavershared.avoid;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.cmcm.framecheck.receiver.CMBaseReceiver;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.drarivik.screensavershared.dependence.DependenceHolder;

/**
 * 和其他应用的充电提示音状态进行交互。
 */
public class OverChargingSoundReceiver extends CMBaseReceiver {

    @Override
    public void onReceiveInter(Context context, Intent intent) {
        if (intent != null){
            String action = intent.getAction();
            if ("com.overcharging.sound.state.action".equals(action)) {
                boolean needReply = intent.getBooleanExtra(OverChargingSender.EXTRA_NEED_REPLY, false);
                String caller = intent.getStringExtra(OverChargingSender.EXTRA_FROM);
                if (TextUtils.isEmpty(caller)) {
                    Log.w("CM_OverChargingReceiver", "Caller cannot be empty or null!");
                } else if (needReply) {
                    Log.i("CM_OverChargingReceiver", "[needReply]: caller" + caller);
                    Intent reply = new Intent();
                    reply.setAction("com.overcharging.sound.state.action");
                    reply.setPackage(caller);
                    String action_query = intent.getStringExtra(OverChargingSender.EXTRA_QUERY);
                    // Only the global-setting query is answered. A query for anything else gets no
                    // reply.
                    if (OverChargingSender.QUERY_GLOBAL_SETTING.equals(action_query)) {
                        OverChargingSender.getInstance().sendOverChargingState(caller, false, false);
                    }
                } else {
                    // true if target disabled sound.
                    boolean disableSound = intent.getBooleanExtra(OverChargingSender.EXTRA_DISABLE_SOUND, false);
                    // A report from this one hardcoded package only overwrites local sound
                    // settings and leaves the active package list alone.
                    if ("com.drarivik.kbatterydoctor_en".equals(caller)) {
                        applySoundState(intent);
                    } else if (intent.getBooleanExtra(OverChargingSender.EXTRA_SCREEN_SAVER_STATUS, true)) {
                        applySoundState(intent);
                        OverChargingSoundHelper.getInstance().handlePackageAdded(caller);
                    } else {
                        // Status false drops the caller, which may hand the sound back to this app
                        // through the priority walk.
                        OverChargingSoundHelper.getInstance().handlePackageRemoved(caller);
                    }
                }
            }
        }
    }

    /**
     * Copies the peer's sound, disturb and time settings into ScreenSaverPrefs and always marks
     * this app silent (pref 2).
     */
    private static void applySoundState(Intent intent) {
        boolean needSound = intent.getBooleanExtra(OverChargingSender.EXTRA_SOUND_STATE, false);
        boolean disturb = intent.getBooleanExtra(OverChargingSender.EXTRA_DO_NOT_DISTURB, false);
        String time = intent.getStringExtra(OverChargingSender.EXTRA_DO_NOT_DISTURB_TIME);
        if (TextUtils.isEmpty(time)) {
            // A missing time range falls back to this fixed default, so the stored string is never
            // empty.
            time = "22:00 -- 08:00";
        }
        Log.i("CM_OverChargingReceiver", "[onReceive] sound state: " + needSound + ", disturb: " + disturb + ", don't disturb time: " + time);
        // Creates the helper singleton if needed. The static setter below does not use the
        // instance.
        OverChargingSoundHelper.getInstance();
        OverChargingSoundHelper.setShouldPlaySound(false);
        ScreenSaverPrefs prefs = ScreenSaverPrefs.getInstance(DependenceHolder.instance.getContext());
        if (prefs != null) {
            prefs.putBoolean("overcharging_reminder", needSound);
            prefs.putBoolean("overcharging_disturb", disturb);
            prefs.putString("overcharging_disturb_time", time);
        }
    }

    @Override
    public void onReceiveInterAsync(Context context, Intent intent) {

    }

}
