/*
 * Reacts to a low-battery broadcast by deciding whether a prompt may be shown and, if so, starting
 * the path that leads to it. onReceiveInter checks the action and the static sScanning flag and
 * runs canShowLowBatteryDialog. It then attaches the full-screen detector overlay, resets
 * OptimizeManager and registers a LowBatteryScanListener. That listener's onResult clears
 * sScanning, stores the results in sScanResults and opens the dialog. The static fields are shared
 * by every receiver instance, so one pending round blocks further prompts until onResult runs.
 */
package com.talvelor.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.BatteryManager;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;

import com.cmcm.framecheck.receiver.CMBaseReceiver;
import com.drarivik.screensavernew.util.FullScreenDetector;
import com.drarivik.screensavernew.util.FullScreenView;
import com.drarivik.screensavernew.util.ScreenSaverUtils;
import com.drarivik.screensavershared.appmonitor.DebugLog;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.talvelor.optimize.AppItem;
import com.talvelor.optimize.OptimizeListener;
import com.talvelor.optimize.OptimizeManager;
import com.talvelor.screensaver.SharedInstanceHolder;
import com.talvelor.service.chargingdetector.BatteryInfo;
import com.talvelor.service.chargingdetector.chargemaster.ChargeMasterGuideGate;
import com.talvelor.ui.cover.api.CoverOptions;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 电量低于20%的dialog展示
 * 
 */
public class LowBatteryReceiver extends CMBaseReceiver {
    final String TAG = LowBatteryReceiver.class.getSimpleName();

    private Context mContext;
    /**
     * This value is only logged. It holds the intent's start_dialog_reason extra, which may be
     * null.
     */
    private String mStartReason = "";
    /**
     * The flag is true from listener registration until LowBatteryScanListener.onResult. It is
     * static so the state outlives this receiver instance.
     */
    static boolean sScanning = false;
    /**
     * Holds the last list handed to onResult, or null before any result arrives; getScanResults
     * reads it back.
     */
    static ArrayList<AppItem> sScanResults;
    /**
     * Each receiver instance has its own listener, tied to it so the listener can log with this
     * receiver's TAG.
     */
    private OptimizeListener mScanListener = new LowBatteryScanListener(this);

    @Override
    public void onReceiveInterAsync(Context context, Intent intent) {

    }

    @Override
    public void onReceiveInter(final Context context, final Intent intent) {
        // The context is stored first because canShowLowBatteryDialog and detectFullScreen read it
        // from this field.
        mContext = context;
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        if (action == null) {
            return;
        }

        mStartReason = intent.getStringExtra("start_dialog_reason");
        Log.v(TAG, "startReason = " + mStartReason + "; isScanning = " + sScanning);
        // Three gates apply in order: the exact action string, no round already pending, and
        // canShowLowBatteryDialog. Any other action, or a repeat while sScanning is true, is
        // ignored.
        if ("com.alteRel.lowBatteryChanged".equals(action)) {
            if (!sScanning) {
                if (canShowLowBatteryDialog()) {
                    detectFullScreen();
                    // reset comes before addListener, and sScanning is set last, so later
                    // broadcasts skip this block until onResult clears it.
                    OptimizeManager.getInstance(context).reset();
                    OptimizeManager.getInstance(context).addListener(mScanListener);
                    sScanning = true;
                }
            }
        }
    }

    public static ArrayList<AppItem> getScanResults() {
        return sScanResults;
    }

    /**
     * 添加一个透明的窗口用于检测是否全屏
     */
    private void detectFullScreen() {
        Context context = mContext;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        FullScreenView window = FullScreenView.getInstance(context);
        // getInstance hands back one shared view, so detectorAttached persists between broadcasts
        // and an attached overlay is not added twice.
        if (window.detectorAttached) {
            Log.v("FullScreenDetector", "detect return");
        } else {
            try {
                Log.v("FullScreenDetector", "detect start");
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                // A 1-pixel-wide, full-height, transparent overlay that ignores touch and focus.
                // FullScreenDetector watches its layout to tell if the screen is
                // full-screen.
                params.type = WindowManager.LayoutParams.TYPE_PHONE;
                params.gravity = Gravity.TOP | Gravity.RIGHT;
                params.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                params.width = 1;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                params.format = PixelFormat.TRANSPARENT;
                // addView can throw, for example without overlay permission. The catch then leaves
                // detectorAttached false, so the next call retries.
                windowManager.addView(window, params);
                window.detectorAttached = true;
                // The layout listener is added only after addView succeeds. If addView throws, no
                // listener is registered.
                window.getViewTreeObserver().addOnGlobalLayoutListener(new FullScreenDetector(window));
            } catch (Exception e) {
                Log.v("FullScreenDetector", "detect Exception");
                window.detectorAttached = false;
            }
        }
    }

    /**
     * 是否可以显示低电提醒dialog
     *
     * @return boolean
     */
    private boolean canShowLowBatteryDialog() {
        boolean can;
        // The checks run in a fixed order, and the first failing one decides. The order is:
        // charge-screen switch on, full screen, cover in use or mutual-guide pref not 1, status
        // CHARGING, guide gate closed, active-off, and screen saver not allowed. The method
        // returns true only when all of them pass.
        if (DependenceHolder.instance.isChargeScreenSwitchOn()) {
            Log.v(TAG, "canShowLowBatteryDialog ScreenSaverSharedDepend.getSharedInstance().isScreenSaverEnabled() return false");
            can = false;
        } else {
            long currentTime = System.currentTimeMillis();
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(currentTime);

            // This reads the full-screen flag as last left by the detector. detectFullScreen runs
            // only after this method returns true, so the overlay attached for this broadcast
            // cannot affect this check.
            FullScreenView window = FullScreenView.getInstance(mContext);
            boolean isFullScreen = window.fullScreen;
            if (isFullScreen) {
                can = false;
                Log.v(TAG, "canShowLowBatteryDialog isFullScreen return " + can);
            } else {
                CoverOptions options = SharedInstanceHolder.getInstance().getCoverOptions();
                boolean usingCover = false;
                // A cover counts as in use only when options exist, have a non-zero duration and
                // are not swipeable. Example: a duration of 5000 with isSwipeable false gives
                // usingCover true, which leaves neverOpenScreenSaver false and blocks the prompt.
                if (options != null && options.getDuration() != 0L) {
                    SharedInstanceHolder.getInstance();
                    usingCover = !options.isSwipeable();
                }
                boolean neverOpenScreenSaver = false;
                if (!usingCover) {
                    // The pref defaults to 1, so with no stored value and no cover the check
                    // passes. Any stored value other than 1 blocks the prompt.
                    int  intOpenMutualExternalGuide = DependenceHolder.instance.getIntPref("tag_use_external_guide_by_mutual", 1);
                    DebugLog.debug("MLOG", "queryguide.u");
                    neverOpenScreenSaver = intOpenMutualExternalGuide == 1;
                }
                if (!neverOpenScreenSaver) {
                    can = false;
                    Log.v(TAG, "canShowLowBatteryDialog neverOpenScreenSaver return " + can);
                } else {
                    BatteryInfo.getInstance(mContext);
                    BatteryInfo.batteryIntent = BatteryInfo.getBatteryIntent();
                    int status = BatteryInfo.getStatus();
                    // Only BATTERY_STATUS_CHARGING blocks here, so a full or not-charging status
                    // lets the checks continue.
                    boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING;
                    if (charging) {
                        can = false;
                        Log.v(TAG, "canShowLowBatteryDialog isCharging return " + can);
                    } else if (!ChargeMasterGuideGate.shouldShowGuide(TAG)) {
                        can = false;
                        Log.v(TAG, "canShowLowBatteryDialog isCharging return " + can);
                    } else {
                        // Active-off blocks with a warning log, and a disallowed screen saver
                        // blocks without logging here.
                        if (ScreenSaverUtils.isActiveOff()) {
                            can = false;
                            Log.w(TAG, "Active Off");
                        } else if (!ScreenSaverUtils.isScreenSaverAllowed()) {
                            can = false;
                        } else {
                            can = true;
                            Log.v(TAG, "canShowLowBatteryDialog return " + can);
                        }
                    }
                }
            }
        }

        if (!can) {
            Log.v(TAG, "canShowLowBatteryDialog false");
        }
        return can;
    }
}
