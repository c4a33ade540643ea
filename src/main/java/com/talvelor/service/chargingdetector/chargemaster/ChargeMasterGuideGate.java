/*
 * Decides whether a charge-master guide may be shown, based on a stored last-show time and scene
 * name plus cloud configuration values. shouldShowGuide reads both stored values and then applies
 * its checks in order: the shared guide flag, the rest gap in hours, the screen-locker state and a
 * cloud switch. recordGuideShown writes the current time and scene. The gap check only blocks
 * anything once recordGuideShown has stored a time.
 */
package com.talvelor.service.chargingdetector.chargemaster;

import android.util.Log;

import com.dalnevex.CloudConfigReader;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.drarivik.screensavernew.util.ScreenSaverUtils;

public class ChargeMasterGuideGate {
    private static final String TAG = ChargeMasterGuideGate.class.getSimpleName();
    private static final String sTimeKey = TAG + "_TIME";
    private static final String sNameKey = TAG + "_NAME";

    ChargeMasterGuideGate() {
    }

    public static boolean shouldShowGuide(String targetScene) {
        boolean allow = false;

        // The default of 0 makes the first check see a huge elapsed time, so the gap never blocks
        // before anything is recorded.
        final long lastShowTime = DependenceHolder.instance.getLongPref(sTimeKey, 0L);
        final long currentTime = System.currentTimeMillis();
        final String lastShowSceneName = DependenceHolder.instance.getStringPref(sNameKey, "");

        Log.d(TAG, "checkShouldShowChargeMasterGuide: nowTime = " + currentTime
                + ", lastShowTime = " + lastShowTime);
        // When the shared guide flag is off, allow stays false and none of the later checks run.
        if (!ScreenSaverUtils.shouldShowGuide()) {
            ChargeMasterHelper.getLogger();
        } else {
            Log.d(TAG, "Cloud_cmc_rest_gap_value: " + getRestGapHours());
            // getRestGapHours() is an int, but multiplying by 60L makes the product a long, so it
            // cannot overflow int; with the default of 8 the gap is 8*60*60*1000 = 28,800,000 ms.
            if (currentTime - lastShowTime < getRestGapHours() * 60L * 60 * 1000) {
                Log.d(TAG, "checkShouldShowChargeMasterGuide: " + targetScene
                        + "is deny by " + lastShowSceneName);
            } else if (DependenceHolder.instance.isScreenLockerEnabled()) {
                Log.i(TAG, "isScreenLockerEnable(). return false, screen locker was enabled");
            } else {
                Integer.valueOf(CloudConfigReader.FUNCTION_ID);
                // The switch defaults to true, so a missing config entry does not block the guide.
                if (CloudConfigReader.getBoolean("screen_saver_riskscan_guide_switch",
                        "switch", true)) {
                    Log.d(TAG, "checkShouldShowChargeMasterGuide: " + targetScene
                            + " is pass by " + lastShowSceneName);
                    allow = true;
                }
            }
        }
        return allow;
    }

    /**
     * Overwrites both prefs; the stored scene name is only used in shouldShowGuide's log messages.
     */
    public static void recordGuideShown(String targetScene) {
        final long currentTime = System.currentTimeMillis();
        DependenceHolder.instance.setLongPref(sTimeKey, currentTime);
        DependenceHolder.instance.setStringPref(sNameKey, targetScene);
        Log.d(TAG, "Cloud_cmc_rest_gap_value_in_update_charge:" + getRestGapHours());
    }

    /**
     * Reads the "hour" field of the "cmc_rest_gap" config, falling back to 8 hours.
     */
    private static int getRestGapHours() {
        Integer.valueOf(CloudConfigReader.FUNCTION_ID);
        return CloudConfigReader.getInt("cmc_rest_gap", "hour", 8);
    }
}
