/*
 * Maps a TipInfo permission type to the matching checker. Each checker starts its background
 * monitor as soon as it is constructed.
 */
package com.alterel.permission;

import android.content.Context;

import com.alterel.permission.checker.Checker;
import com.alterel.permission.checker.NotificationAccessChecker;
import com.alterel.permission.checker.OverlayChecker;
import com.alterel.permission.checker.UsageAccessChecker;

public final class PermissionCheckerFactory {

    public static Checker create(Context context, byte typePermission) {
        switch (typePermission) {
            case TipInfo.PERMISSION_NOTIFICATION_ACCESS:
                return new NotificationAccessChecker(context);
            case TipInfo.PERMISSION_USAGE_STATES:
                return new UsageAccessChecker(context);
            case TipInfo.PERMISSION_SYSTEM_OVERLAY:
                return new OverlayChecker(context);
            // Any other type yields null, so callers must check the result before calling check.
            default:
                return null;
        }
    }

}
