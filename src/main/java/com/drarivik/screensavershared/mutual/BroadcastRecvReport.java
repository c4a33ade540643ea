/*
 * On each broadcast it receives, sends one cm_cmc_avoid event. The event holds the screensaver,
 * kbd, locker and cmlocker states and the cmlocker off time, all as strings. The first three come
 * from the MutualStateHolder passed to the constructor, the cmlocker values from its static
 * methods.
 */
package com.drarivik.screensavershared.mutual;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drarivik.screensavershared.dependence.DependenceHolder;

import java.util.HashMap;

/**
 * Receives the daily REPORT_INFOC_CMC_AVOID alarm and reports how this app and its sister apps
 * stand (cm_cmc_avoid).
 */
final class BroadcastRecvReport extends BroadcastReceiver {
    private MutualStateHolder holder;

    BroadcastRecvReport(MutualStateHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("screensaver", String.valueOf(holder.getScreenSaverState2()));
        map.put("kbd", String.valueOf(holder.getKBDInstallState2()));
        map.put("locker", String.valueOf(holder.getLockerInstallState2()));
        map.put("cmlocker", String.valueOf(MutualStateHolder.getCMLockerState2()));
        map.put("cmlocker_off_time", String.valueOf(MutualStateHolder.getCMLockerOffTime2(context)));
        // Every value went through String.valueOf, so the map holds only strings. The false flag
        // is passed to reportEvent unchanged.
        DependenceHolder.instance.reportEvent("cm_cmc_avoid", map, false);
    }
}
