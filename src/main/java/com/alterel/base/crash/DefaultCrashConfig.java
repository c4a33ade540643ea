/*
 * Supplies the default CrashConfig. Most values come from the fields on CrashHandlerSDK.INSTANCE,
 * and timing and counter values come from CrashStats. Identity values that were never set either
 * fall back to defaults or throw, so a missing setup call shows up the first time crash code asks
 * for that value. Several getters return CrashStats values other than their names suggest, as
 * noted at each one.
 */
package com.alterel.base.crash;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.text.TextUtils;

import com.alterel.base.crash.util.CrashStats;

final class DefaultCrashConfig extends CrashConfig {

    private Context appContext = null;

    public DefaultCrashConfig(Context context) {
        appContext = context.getApplicationContext();
    }

    @Override
    public final int getVersionCode() {
        if (CrashHandlerSDK.INSTANCE.versionCode == -1) {
            return readVersionCode(appContext);
        }
        return CrashHandlerSDK.INSTANCE.versionCode;
    }

    @Override
    public final int readVersionCode(Context context) {
        int versionCode = -1;
        ComponentName componentName = new ComponentName(context, context.getClass());
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(componentName.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception ignored) {
        }
        return versionCode;
    }

    @Override
    public final String getChannelId() {
        if (CrashHandlerSDK.INSTANCE.channelId == null) {
            throw new RuntimeException("\n call CrashHandlerSDK.INSTANCE.setChannelIdString() to set ChannelId!!");
        }
        return CrashHandlerSDK.INSTANCE.channelId;
    }

    @Override
    public final String getSdkVersion() {
        return "3.0";
    }

    @Override
    public final boolean isMobileRoot() {
        return CrashHandlerSDK.INSTANCE.mobileRoot;
    }

    @Override
    public final Context getContext() {
        return appContext;
    }

    @Override
    public final String getCrashId() {
        if (TextUtils.isEmpty(CrashHandlerSDK.INSTANCE.crashId)) {
            throw new Error("\n call CrashHandlerSDK.INSTANCE.setCrashKey() to set CrashId!!");
        }
        return CrashHandlerSDK.INSTANCE.crashId;
    }

    @Override
    public final String getProcName() {
        return CrashHandlerSDK.INSTANCE.procName;
    }

    @Override
    public final boolean isUIProcess() {
        return CrashHandlerSDK.INSTANCE.uiProcess;
    }

    @Override
    public final String getFileSavePath() {
        return TextUtils.isEmpty(CrashHandlerSDK.INSTANCE.fileSavePath) ? "/sdcard/cm_crash_demo/" : CrashHandlerSDK.INSTANCE.fileSavePath;
    }

    @Override
    public final String getLogFileName() {
        return TextUtils.isEmpty(CrashHandlerSDK.INSTANCE.logFileName) ? "crash_demo" : CrashHandlerSDK.INSTANCE.logFileName;
    }

    @Override
    public final String getLogTagName() {
        return TextUtils.isEmpty(CrashHandlerSDK.INSTANCE.logTagName) ? "crash_demo_tag" : CrashHandlerSDK.INSTANCE.logTagName;
    }

    @Override
    public final long getAvailableMemory() {
        // the process start time: CrashHandler reports the run time from it
        return CrashStats.getStartTime();
    }

    @Override
    public final long getFreeStorage() {
        // the last crash time: CrashHandler holds crashes within ten minutes of it
        return CrashStats.getLastCrashTime();
    }

    @Override
    public final void setStartTime(long startTime) {
        CrashStats.setStartTime(startTime);
    }

    @Override
    public final void setLastCrashTime(long lastCrashTime) {
        CrashStats.setLastCrashTime(lastCrashTime);
    }

    @Override
    public final void killProcess() {
        try {
            Thread.sleep(1500);
            Process.killProcess(Process.myPid());
            System.exit(10);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int getLaunchCount() {
        return CrashStats.getLaunchCount();
    }

    @Override
    public final long getLastCrashTime() {
        // the last upload time: DumpUploadThread gates its uploads on it
        return CrashStats.getLastReportTime();
    }

    @Override
    public final void setLaunchCount(int launchCount) {
        CrashStats.setLaunchCount(launchCount);
    }

    @Override
    public final void setLastReportTime(long lastReportTime) {
        CrashStats.setLastReportTime(lastReportTime);
    }

    @Override
    public final String getExtraInfo() {
        return "";
    }

    @Override
    public final int getDataVersionInt() {
        if (CrashHandlerSDK.INSTANCE.dataVersionInt < 0) {
            throw new Error("\n call CrashHandlerSDK.INSTANCE.setDataVersionInt() to set dbVersion!!");
        }
        return CrashHandlerSDK.INSTANCE.dataVersionInt;
    }

    @Override
    public final String getCustomData() {
        return "";
    }

}
