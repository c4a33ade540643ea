/*
 * Builds a report that snapshots, at construction time, the network type, the wallpaper kind, the
 * notification and usage permission states and the screen saver show scene. Every parameter is
 * computed in the constructor from shared singletons and the app context. The class has no
 * setters, so the values reflect the moment the object was created.
 */
package com.drarivik.ss5.report;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alterel.AppInitializer;
import com.drarivik.launcher.util.WallpaperPathHelper;
import com.drarivik.notificationlib.notificationhelper.NotificationAccessUtils;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.drarivik.screensavershared.appmonitor.UsageAccessHelper;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.talvelor.report.NetworkTypeHelper;
import com.talvelor.report.ReportBase;

public final class ChargeFunctionReport extends ReportBase {
    public ChargeFunctionReport() {
        super("chargemaster_act_charge_function");
        addParam("locktype", String.valueOf(NetworkTypeHelper.getNetworkType()));
        String wallpaperPath = DependenceHolder.instance.getCurrentWallpaperPath();
        // An empty path, or one containing the path returned for "-2", stays type 1; any other
        // non-empty path gives 2.
        int wallpaperType = 1;
        if (!TextUtils.isEmpty(wallpaperPath) && !wallpaperPath.contains(WallpaperPathHelper.getWallpaperPath("-2"))) {
            wallpaperType = 2;
        }
        addParam("wallpaper", String.valueOf(wallpaperType));

        addParam("finger_print", "100");

        Context context = AppInitializer.getContext();
        // Checked in order: enabled in system settings gives 1, otherwise enabled according to the
        // checker gives 3, otherwise 2.
        if (NotificationAccessUtils.isListenerEnabledInSettings(context)) {
            addParam("notice_perm", "1");
        } else {
            if (NotificationAccessUtils.isEnabledByChecker()) {
                addParam("notice_perm", "3");
            } else {
                addParam("notice_perm", "2");
            }
        }

        if (Build.VERSION.SDK_INT < 21) {
            // 5.0以下默认开启
            addParam("usage_perm", "1");
        } else {
            if (UsageAccessHelper.hasUsageStatsPermission()) {
                // 5.0及以上并且打开正常使用情况访问权限
                addParam("usage_perm", "1");
            } else {
                // 5.0及以上并且未打开正常使用情况访问权限
                addParam("usage_perm", "2");
            }
        }

        int currentMode = ScreenSaverPrefs.getInstance(context).getScreenSaverShowScene();
        // Only show scene 1 maps to mode 1; every other stored value, including unexpected ones,
        // reports 2.
        if (currentMode == 1) {
            addParam("mode", "1");
        } else {
            addParam("mode", "2");
        }
    }
}
