/*
 * Looks up the ApplicationInfo of an installed package by name, and returns null for a null or
 * empty name, an unknown package or any other lookup failure.
 */
package com.alterel.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

public final class PackageUtils {
    public static ApplicationInfo getApplicationInfo(Context context, String str) {
        ApplicationInfo applicationInfo = null;
        if (!TextUtils.isEmpty(str)) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(str, 0);
                if (packageInfo != null) {
                    applicationInfo = packageInfo.applicationInfo;
                }
            } catch (Exception e) {
            }
        }
        return applicationInfo;
    }
}
