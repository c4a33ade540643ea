/*
 * Returns true only when the context is non-null, the name is non-empty, and the package manager
 * returns info for that package. A missing package or any other exception gives false.
 */
package com.talvelor.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public final class PackageChecker {
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean installed = false;
        if (context != null && !TextUtils.isEmpty(packageName)) {
            try {
                if (context.getPackageManager().getPackageInfo(packageName, 0) != null) {
                    installed = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
            } catch (Exception e) {
            }
        }
        return installed;
    }
}
