/*
 * Opens the usage access settings when an activity can handle them and schedules the usage tip 800
 * ms later on the main thread; otherwise it reports false. The monitor started in the constructor
 * reports once usage stats access is granted.
 */
package com.alterel.permission.checker;

import android.content.Context;
import android.os.Handler;

import com.alterel.AppInitializer;
import com.alterel.permission.PermissionCallback;
import com.alterel.permission.TipInfo;
import com.drarivik.screensavershared.appmonitor.UsageAccessHelper;

import java.lang.ref.WeakReference;

/**
 * @Description：使用统计授权
 */

public final class UsageAccessChecker extends BaseChecker implements Checker {

    public UsageAccessChecker(Context context) {
        this.contextRef = new WeakReference<>(context);
        init();
    }

    @Override
    public final void check(TipInfo info, PermissionCallback callback) {
        tipInfo = info;
        this.callback = callback;
        // 无 activity
        boolean bHasActivity = UsageAccessHelper.hasUsageAccessActivity(contextRef.get());
        // Without a settings activity the user has no screen to grant access on, so the result is
        // false immediately.
        if (!bHasActivity) {
            if (this.callback != null) {
                this.callback.onResult(false);
            }
        } else {
            if (UsageAccessHelper.openUsageAccessSettings(contextRef.get())) {
                // 准备提示任务
                new Handler(AppInitializer.getContext().getMainLooper())
                        .postDelayed(new UsageTipTask(this), 800);
            } else if (this.callback != null) {
                this.callback.onResult(false);
            }
        }
    }

    @Override
    public final boolean isPermissionGranted() {
        // A collected context counts as granted, so the shared monitor stops polling.
        return (contextRef.get() == null) ? true : UsageAccessHelper.hasUsageStatsPermission();
    }

}
