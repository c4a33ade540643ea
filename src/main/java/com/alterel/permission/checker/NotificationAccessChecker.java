/*
 * Opens the notification access settings and, if that screen starts, shows the guidance pop 800 ms
 * later on the main thread. The monitor started by the constructor reports the outcome once access
 * is granted.
 */
package com.alterel.permission.checker;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.alterel.AppInitializer;
import com.alterel.permission.PermissionCallback;
import com.alterel.permission.TipInfo;
import com.alterel.util.AppLaunchHelper;
import com.drarivik.notificationlib.notificationhelper.NotificationAccessUtils;

import java.lang.ref.WeakReference;

/**
 * @Description：通知使用权授权
 */

public final class NotificationAccessChecker extends BaseChecker implements Checker {

    public NotificationAccessChecker(Context context) {
        this.contextRef = new WeakReference<>(context);
        super.init();
    }

    @Override
    public final void check(TipInfo info, PermissionCallback callback) {
        tipInfo = info;
        this.callback = callback;
        Intent intent = NotificationAccessUtils.createSettingsIntent();
        boolean bStartSuccess = AppLaunchHelper.startActivity(contextRef.get(), intent);
        if (bStartSuccess) {
            // 准备提示任务
            new Handler(AppInitializer.getContext().getMainLooper())
                    .postDelayed(new NotificationTipTask(this), 800);
        } else {
            // A launch failure reports false at once, while the monitor keeps polling.
            this.callback.onResult(false);
        }
    }

    @Override
    public final boolean isPermissionGranted() {
        // A collected context counts as granted, so polling ends; MonitorCallback then delivers no
        // result.
        if (contextRef.get() == null) {
            return true;
        }
        return NotificationAccessUtils.isNotificationEnabled(AppInitializer.getContext());
    }

}
