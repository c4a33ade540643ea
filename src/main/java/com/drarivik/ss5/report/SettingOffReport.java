/*
 * Builds a report from a caller-given lifetime, to which the constructor adds the current network
 * type as locktype, the wallpaper kind, the notification permission state and the usage access
 * state. Every value is read at construction from shared singletons and the app context. The class
 * has no setters, so nothing changes after the object exists.
 */
package com.drarivik.ss5.report;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alterel.AppInitializer;
import com.drarivik.launcher.util.WallpaperPathHelper;
import com.drarivik.notificationlib.notificationhelper.NotificationAccessUtils;
import com.drarivik.screensavershared.appmonitor.UsageAccessHelper;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.talvelor.report.NetworkTypeHelper;
import com.talvelor.report.ReportBase;

/**
 * 关闭充电锁设置原因
 */
public final class SettingOffReport extends ReportBase {
	public SettingOffReport(int lifetime) {
		super("chargemaster_setting_off");
        // lifetime is sent exactly as the caller passes it, with no range check, so zero or
        // negative values go through unchanged.
        addParam("lifetime", String.valueOf(lifetime)); 
        addParam("locktype", String.valueOf(NetworkTypeHelper.getNetworkType())); // 锁定类型
        String wallpaperPath = DependenceHolder.instance.getCurrentWallpaperPath();
        // An empty path, or one that contains the path returned for "-2", stays type 1; any other
        // path becomes 2.
        int wallpaperType = 1;
        if(!TextUtils.isEmpty(wallpaperPath) && !wallpaperPath.contains(WallpaperPathHelper.getWallpaperPath("-2"))) {
            wallpaperType = 2;
        }
        addParam("wallpaper", String.valueOf(wallpaperType)); // 壁纸
        // Every branch below overwrites this default: enabled in settings gives 1, otherwise
        // enabled by the checker gives 3, otherwise 2.
        int yesByte = 1;
        Context context = AppInitializer.getContext();
        if(NotificationAccessUtils.isListenerEnabledInSettings(context)) {
            yesByte = 1;
        }
        else {
            if(NotificationAccessUtils.isEnabledByChecker()) {
                yesByte = 3;
            }
            else {
                yesByte = 2;
            }
        }
        addParam("notice_perm", String.valueOf((int)yesByte)); // 通知权限
        
        
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // 5.0以下默认开启
            addParam("usage_perm", "1");
        }
        else {
            if(UsageAccessHelper.hasUsageStatsPermission()) {
                // 5.0及以上并且打开正常使用情况访问权限
                addParam("usage_perm", "1");
            }
            else {
                // 5.0及以上并且未打开正常使用情况访问权限
                addParam("usage_perm", "2");
            }
            
        }
	}
	
}
