/*
 * Turns the system power-connected and connectivity-change broadcasts into in-package actions that
 * ScreenADReceiver handles, and ignores every other action. Forwarding happens only while the
 * charge_screen_switch preference is on, so ScreenADReceiver sees these events only while that
 * feature is enabled.
 */
package com.alterel.screensave;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.alterel.AppInitializer;
import com.cmcm.framecheck.receiver.CMBaseReceiver;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;

/**
 * 接收系统广播后转发为应用内广播，交给 ScreenADReceiver 处理
 */
public class ScreenADServiceReceiver extends CMBaseReceiver {
    @Override
    public void onReceiveInter(Context context, Intent intent) {
    }

    @Override
    public void onReceiveInterAsync(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("android.intent.action.ACTION_POWER_CONNECTED")) {
            broadcastAction("com.alterel.screensave.action.powerconnected");
        } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            broadcastAction("com.alterel.screensave.action.connectivitychange");
        }
    }

    /**
     * Restricts the broadcast to this package so that only this app's receivers get it; with the
     * switch off nothing is sent.
     */
    private static void broadcastAction(String action) {
        ScreenSaverPrefs prefs = ScreenSaverPrefs.getInstance(AppInitializer.getContext());
        if (prefs.getBoolean("charge_screen_switch", false)) {
            Context context = AppInitializer.getContext();
            Intent i = new Intent();
            i.setAction(action);
            i.setPackage(context.getPackageName());
            context.sendBroadcast(i);
        }
    }
}
