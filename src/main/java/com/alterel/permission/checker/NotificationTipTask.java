/*
 * Runs on the main thread after the settings screen opens and shows NotificationAccessTipsPop only
 * when the tip's type is PERMISSION_NOTIFICATION_ACCESS.
 */
package com.alterel.permission.checker;

import android.os.Bundle;
import android.text.TextUtils;

import com.alterel.permission.TipInfo;
import com.alterel.permission.popup.NotificationAccessTipsPop;
import com.alterel.permission.popup.PopWindowManager;

/**
 * 通知使用权引导提示任务
 */
final class NotificationTipTask implements Runnable {

    private NotificationAccessChecker checker;

    NotificationTipTask(NotificationAccessChecker checker) {
        this.checker = checker;
    }

    @Override
    public final void run() {
        Bundle bundle = new Bundle();
        // Nothing is shown when check received no TipInfo.
        if (checker.tipInfo != null) {
            if (checker.tipInfo.type == TipInfo.PERMISSION_NOTIFICATION_ACCESS) {
                // An empty title is left out, so the pop falls back to its default title string.
                if (!TextUtils.isEmpty(checker.tipInfo.title)) {
                    bundle.putString("bundle_title", checker.tipInfo.title);
                }
                PopWindowManager.getInstance().open(NotificationAccessTipsPop.class, bundle);
            }
        }
    }
}
