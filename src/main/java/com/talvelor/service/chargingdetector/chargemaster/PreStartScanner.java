/*
 * Runs an app scan through OptimizeManager and keeps its result as one '&'-joined string in
 * ScreenSaverPrefs. Creating the singleton runs startScan, which resets the manager and registers
 * a ScanResultListener. That listener's onResult calls saveTargetList, and loadTargetList later
 * rebuilds AppItem objects from the stored string.
 */
package com.talvelor.service.chargingdetector.chargemaster;

import android.content.Context;
import android.util.Log;

import com.alterel.AppInitializer;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.talvelor.optimize.AppItem;
import com.talvelor.optimize.OptimizeListener;
import com.talvelor.optimize.OptimizeManager;

import java.util.ArrayList;
import java.util.List;

public class PreStartScanner {
    private static final String TAG = "sRaw2PreStartCheck";
    private static PreStartScanner sInstance;
    private Context mContext;
    private OptimizeListener mListener;

    /**
     * The context is used only when the instance is first created; later arguments are ignored.
     */
    public static PreStartScanner getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PreStartScanner.class) {
                if (sInstance == null) {
                    sInstance = new PreStartScanner(context);
                }
            }
        } 
        return sInstance;
    }

    private PreStartScanner(Context context) {
        mListener = new ScanResultListener();
        mContext = context;
        // Creating the scanner starts a scan immediately.
        startScan();
    }

    public final void startScan() {
        Log.d(TAG, "[preStartCheckRunningAp] startScanAppList");
        // The manager is reset before the listener is added.
        OptimizeManager.getInstance(mContext).reset();
        OptimizeManager.getInstance(mContext).addListener(mListener);
    }

    static void saveTargetList(List<AppItem> list) {
        // A null or empty result leaves any previously saved list in place.
        if (list != null && list.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (AppItem item : list) {
                sb.append(item.packageName).append("&");
            }
            // Drops the trailing separator, e.g. "a&b&" becomes "a&b"; the non-empty check
            // guarantees there is at least one character to remove.
            sb.deleteCharAt(sb.length() - 1);
            String pkgList = sb.toString();
            // The method is static and has no instance context, so it uses the application
            // context.
            ScreenSaverPrefs.getInstance(AppInitializer.getContext())
                    .putString("pre_scan_target_app_list", pkgList);
        } else {
            Log.d(TAG, "[preStartCheckRunningAp] list is null or empty");
        }
    }

    public final ArrayList<AppItem> loadTargetList() {
        String s = ScreenSaverPrefs.getInstance(AppInitializer.getContext())
                .getString("pre_scan_target_app_list", "");
        ArrayList<AppItem> list = new ArrayList<>();
        // An empty stored string means nothing was saved; the result is then an empty list, never
        // null.
        if (!"".equalsIgnoreCase(s)) {
            // Each package name becomes a new AppItem built with this scanner's context.
            String[] pkgList = s.split("&");
            for (String pkgName : pkgList) {
                list.add(new AppItem(mContext, pkgName));
            }
        } else {
            Log.d(TAG, "[preStartCheckRunningAp] get pre list empty");
        }
        return list;
    }
}
