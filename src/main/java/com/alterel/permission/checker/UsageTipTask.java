/*
 * Shows UsageAccessTipsPop on the main thread, passing the tip title and a source byte of 3. It
 * does so only when the tip's type equals PERMISSION_NOTIFICATION_ACCESS.
 */
package com.alterel.permission.checker;

import android.os.Bundle;
import android.text.TextUtils;

import com.alterel.permission.TipInfo;
import com.alterel.permission.popup.PopWindowManager;
import com.alterel.permission.popup.UsageAccessTipsPop;

final class UsageTipTask implements Runnable {

    private UsageAccessChecker checker;

    UsageTipTask(UsageAccessChecker checker) {
        this.checker = checker;
    }

    @Override
    public final void run() {
        Bundle bundle = new Bundle();
        // Nothing is shown when check received no TipInfo.
        if (checker.tipInfo != null) {
            if (checker.tipInfo.type == TipInfo.PERMISSION_NOTIFICATION_ACCESS) {
                // An empty title is left out of the bundle.
                if (!TextUtils.isEmpty(checker.tipInfo.title)) {
                    bundle.putString("bundle_title", checker.tipInfo.title);
                }
                bundle.putByte("bundle_source", (byte) 3);
                PopWindowManager.getInstance().open(UsageAccessTipsPop.class, bundle);
            }
        }
    }

}
