/*
 * Screen timeout event. It combines the caller's action, fingerprint, total duration and source
 * with fixed UI style values, the system screen-off timeout in seconds, and a touched flag from
 * battery config preferences. status, ad_trigger, plug_memory and plug_level are always 0.
 */
package com.drarivik.screensavernew.report.event;

import android.content.Context;
import android.provider.Settings;

import com.drarivik.screensavershared.base.BatteryConfigManager;

public final class ScreenTimeoutReport extends ReportParams {
    private Context mContext;

    public ScreenTimeoutReport(Context context, byte action, byte fingerPrint, int totalDuration, byte source) {
        // The context must be stored first, because getScreenTimeout and the touched lookup below
        // both read mContext.
        this.mContext = context;
        putByte("action", action);
        putByte("ui_style", (byte) 3);
        putByte("ui_change", (byte) 4);
        putByte("finger_print", fingerPrint);
        set("total_duration", totalDuration);
        putByte("source", source);
        set("s_timeout", getScreenTimeout());
        // s_touched is 0 when there is no context, 1 when the stored flag equals 1, and 2
        // otherwise.
        int touched = 0;
        if (this.mContext != null) {
            touched = BatteryConfigManager.getInstance(this.mContext).preferences.getInt("cm cmc active table is touched", 0) == 1 ? 1 : 2;
        }
        set("s_touched", touched);
        set("status", 0);
        set("ad_trigger", 0);
        set("plug_memory", 0);
        set("plug_level", 0);
    }

    /**
     * Reads screen_off_timeout in milliseconds and returns whole seconds: 30000 gives 30 and 15500
     * gives 15. A null context or a missing setting gives 0.
     */
    private int getScreenTimeout() {
        float timeoutMillis = 0.0f;
        if (this.mContext != null) {
            try {
                timeoutMillis = (float) Settings.System.getInt(this.mContext.getContentResolver(), "screen_off_timeout");
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        }
        return (int) (timeoutMillis / 1000.0f);
    }
}
