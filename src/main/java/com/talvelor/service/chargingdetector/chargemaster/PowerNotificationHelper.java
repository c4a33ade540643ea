/*
 * Groups string-resource ids for two sets of power notifications and clears one posted
 * notification. clearCommonNotification looks up NotificationManager and cancels notification id
 * 23. Any exception raised during this is printed rather than thrown.
 */
package com.talvelor.service.chargingdetector.chargemaster;

import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

import com.alterel.theme.lockscreen.chargemaster.R;

public final class PowerNotificationHelper {

    private static final int[] CHARGE_FULL_NOTIFY_ID_LIST = {
            R.string.b8,
            R.string.b9,
    };

    private static final int[] COMMON_ISSUE_NOTIFY_ID_LIST = {
            R.string.b7,
            R.string.fo,
            R.string.b4,
            R.string.b5,
            R.string.b6,
            R.string.b3,
    };

    public static void clearCommonNotification(final Context context) {
        String TAG = "sRaw2PowerNoti";
        Log.d(TAG, "[PowerIssueNotification] clearCommonNotification");

        // The broad catch also covers a null manager or context, so callers never see a failure
        // from this method.
        try {
            NotificationManager notifyMgr = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            notifyMgr.cancel(23);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
