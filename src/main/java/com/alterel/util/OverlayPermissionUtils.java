/*
 * Decides whether the app may draw overlay windows. Below API 23 permission is assumed. From 23
 * on, Settings.canDrawOverlays answers, and if that call throws NoSuchElementException the check
 * asks the app-ops service through reflection instead.
 */
package com.alterel.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.alterel.AppInitializer;

import java.lang.reflect.Field;
import java.util.NoSuchElementException;

public final class OverlayPermissionUtils {
    @TargetApi(23)
    public static boolean canDrawOverlays() {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        Context context = AppInitializer.getContext();
        boolean canDrawOverlays;
        try {
            canDrawOverlays = Settings.canDrawOverlays(context);
        } catch (NoSuchElementException e) {
            e.printStackTrace();
            canDrawOverlays = false;
            // The fallback needs the app's own uid, read from its package info; if that lookup
            // fails, the result stays false.
            String packageName = context.getPackageName();
            try {
                canDrawOverlays = checkOverlayOp(context, context.getPackageManager().getPackageInfo(packageName, 0).applicationInfo.uid, packageName);
            } catch (PackageManager.NameNotFoundException e5) {
                e5.printStackTrace();
            }
        }
        return canDrawOverlays;
    }

    // Queries AppOpsManager.checkOp by reflection; op 24 is the system alert window op.
    private static boolean checkOverlayOp(Context context, int uid, String packageName) {
        boolean canDrawOverlays = false;
        try {
            Class cls = Class.forName("android.content.Context");
            Field declaredField = cls.getDeclaredField("APP_OPS_SERVICE");
            declaredField.setAccessible(true);
            // The field is static, so the argument to get is ignored; its value is the service
            // name then passed to getSystemService.
            Object appOps = declaredField.get(cls);
            if (appOps instanceof String) {
                appOps = cls.getMethod("getSystemService", new Class[]{String.class}).invoke(context, new Object[]{appOps});
                cls = Class.forName("android.app.AppOpsManager");
                declaredField = cls.getDeclaredField("MODE_ALLOWED");
                declaredField.setAccessible(true);
                // MODE_ALLOWED is read at run time, and the op counts as granted only when checkOp
                // returns exactly that mode. Any reflection failure leaves false.
                int modeAllowed = declaredField.getInt(cls);
                if (((Integer) cls.getMethod("checkOp", new Class[]{Integer.TYPE, Integer.TYPE, String.class}).invoke(appOps, new Object[]{Integer.valueOf(24), Integer.valueOf(uid), packageName})).intValue() == modeAllowed) {
                    canDrawOverlays = true;
                }
            }
        } catch (Exception e) {
        }
        return canDrawOverlays;
    }
}
