/*
 * Works as a process-wide singleton that collects crash-reporting settings and installs the crash
 * handler. The chained setters store values in package-visible fields. DefaultCrashConfig reads
 * those fields on every call, so a setter still takes effect after init. The sentinel defaults
 * (-1, null, empty) mark a value as unset: the config then falls back to a default, looks the
 * value up, or throws.
 */
package com.alterel.base.crash;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.alterel.base.crash.util.CrashStats;
import com.alterel.base.crash.util.anr.AnrWatcher;

public enum CrashHandlerSDK {
    INSTANCE;

    /**
     * An empty or null crash id makes DefaultCrashConfig.getCrashId throw an Error.
     */
    String crashId = null;
    /**
     * At -1 the version code is read from the package manager instead.
     */
    int versionCode = -1;
    /**
     * At null, DefaultCrashConfig.getChannelId throws a RuntimeException.
     */
    String channelId = null;
    boolean mobileRoot = false;
    String procName = "";
    boolean uiProcess = true;
    String fileSavePath = null;
    String logFileName = null;
    String logTagName = null;
    /**
     * Any negative value makes DefaultCrashConfig.getDataVersionInt throw an Error.
     */
    int dataVersionInt = -1;

    /**
     * Registers the config first, because later crash and upload code reaches the context and
     * settings through CrashHandler.getDependence(). Stats are restarted with the current time and
     * the product key becomes the crash id on every call. The handler install and ANR hookup run
     * only while CrashHandler.enabled is false, so repeated calls don't wrap the handler in
     * itself.
     */
    public final void init(Context context, String productKey) {
        CrashHandler.setDependence(new DefaultCrashConfig(context.getApplicationContext()));
        CrashStats.init(context, System.currentTimeMillis());
        setCrashId(productKey);
        final CrashHandler crashHandler = CrashHandler.getInstance();
        Context context1 = context.getApplicationContext();
        ExceptionClassifier.init(context1);
        if (!CrashHandler.enabled) {
            CrashHandler.enabled = true;
            CrashHandler.codeVersion = "";
            CrashHandler.appName = "";
            CrashHandler.appFlags = 0;
            try {
                CrashHandler.channel = "101";
                // Keep the previous default handler before replacing it, so CrashHandler can pass
                // the exception on to it.
                new ProcessInfoTask(crashHandler).execute(new Void[0]);
                CrashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
                Thread.setDefaultUncaughtExceptionHandler(crashHandler);
                // appName and codeVersion both get the "name(code)" string, for example "2.1(21)".
                CrashHandler.appName = CrashConfig.getAppVersion(context1);
                CrashHandler.codeVersion = CrashConfig.getAppVersion(context1);
                ApplicationInfo applicationInfo = context1.getApplicationInfo();
                if (applicationInfo != null) {
                    CrashHandler.appFlags = applicationInfo.flags;
                }
            } catch (Exception e) {
                // Any failure in the block clears the version strings and channel. The enabled
                // flag stays true, so the install is not retried.
                CrashHandler.codeVersion = "";
                CrashHandler.appName = "";
                CrashHandler.channel = "";
            }
            // The ANR callback is set inside the guard too, so it is attached once per process.
            AnrWatcher anrWatcher = AnrWatcher.getInstance();
            AnrCallback anrCallback = new AnrCallback(crashHandler);
            anrWatcher.setCallback(anrCallback);
        }
    }

    public final CrashHandlerSDK setCrashId(String crash) {
        crashId = crash;
        return this;
    }

    public final CrashHandlerSDK setVersionCode(int versionCode1) {
        this.versionCode = versionCode1;
        return this;
    }

    public final CrashHandlerSDK setChannelIdString(String string) {
        this.channelId = string;
        return this;
    }

    public final CrashHandlerSDK isMobileRoot(boolean isRoot) {
        this.mobileRoot = isRoot;
        return this;
    }

    public final CrashHandlerSDK setProcName(String procName1) {
        this.procName = procName1;
        return this;
    }

    public final CrashHandlerSDK IsUIProcess(boolean isUIProcess) {
        this.uiProcess = isUIProcess;
        return this;
    }

    public final CrashHandlerSDK setFileSavePath(String fileSavePath1) {
        this.fileSavePath = fileSavePath1;
        return this;
    }

    public final CrashHandlerSDK setLogFileName(String logFileName1) {
        this.logFileName = logFileName1;
        return this;
    }

    public final CrashHandlerSDK setLogTagName(String logTagName1) {
        this.logTagName = logTagName1;
        return this;
    }

    public final CrashHandlerSDK setDataVersionInt(int dataVersion) {
        this.dataVersionInt = dataVersion;
        return this;
    }
}
