/*
 * Declares the settings and runtime state that the crash handler reads through one object. Setting
 * it up is split between subclasses and two static helpers. A subclass supplies identity values
 * (ids, versions, process name), file and log naming, stored timestamps and counters, and the way
 * the process is ended. The static helpers read the package version string and the device id
 * straight from the platform and need no subclass.
 */
package com.alterel.base.crash;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

public abstract class CrashConfig {

    public abstract int getVersionCode();

    public abstract long getAvailableMemory();

    public abstract String getChannelId();

    public abstract String getSdkVersion();

    public abstract boolean isMobileRoot();

    public abstract Context getContext();

    public abstract String getCrashId();

    public abstract String getProcName();

    public abstract boolean isUIProcess();

    public abstract String getFileSavePath();

    public abstract String getLogFileName();

    public abstract String getLogTagName();

    public abstract long getFreeStorage();

    public abstract void setLastCrashTime(long lastCrashTime);

    public abstract int getLaunchCount();

    public abstract long getLastCrashTime();

    public abstract void setLaunchCount(int launchCount);

    public abstract String getExtraInfo();

    public abstract int getDataVersionInt();

    public abstract String getCustomData();

    public abstract void setLastReportTime(long lastReportTime);

    /**
     * Builds the string as "versionName(versionCode)", for example "2.1(21)". It returns null if
     * the package lookup throws.
     */
    public static String getAppVersion(Context context) {
        String versionName = null;
        // The component is built from the context's own class only to obtain its package name for
        // the lookup below.
        ComponentName componentName = new ComponentName(context, context.getClass());
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(componentName.getPackageName(), 0);
            versionName = packageInfo.versionName + "(" + packageInfo.versionCode + ")";
        } catch (Exception ignored) {
        }
        return versionName;
    }

    /**
     * Reads the ANDROID_ID key through Settings.System. It returns "" when the read throws, and
     * can return null when the setting holds no value.
     */
    public static String getAndroidId(Context context) {
        String androidId = "";
        try {
            androidId = Settings.System.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
        }
        return androidId;
    }

    public abstract void killProcess();

    public abstract void setStartTime(long startTime);

    public abstract int readVersionCode(Context context);
}
