/*
 * Starts package restarts on a background thread and holds a fixed set of package names filled
 * once in the static initializer. killBackgroundProcesses hands the list to a KillProcessThread,
 * which calls killPackages off the caller's thread. The caller therefore returns at once and gets
 * no result or error back.
 */
package com.talvelor.optimize;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * <code>OptimizeUtils</code> Optimize utility class.
 */
public final class OptimizeUtils {

    /**
     * Filled once when the class loads; the code here does not change it afterwards.
     */
    private static HashSet<String> protectedPackages = new HashSet<String>();

    static {
        protectedPackages.add("com.asus.as");
        protectedPackages.add("com.asus.keyboard");
        protectedPackages.add("com.asus.pen.provider");
        protectedPackages.add("com.asus.weathertimeservice");
        protectedPackages.add("com.baidu.map.location");
        protectedPackages.add("com.google.android.backuptransport");
        protectedPackages.add("com.google.android.gsf");
        protectedPackages.add("com.google.android.gsf.login");
        protectedPackages.add("com.google.android.partnersetup");
        protectedPackages.add("com.google.android.inputmethod.latin");
        protectedPackages.add("com.intel.cws.cwsservicemanager");
        protectedPackages.add("com.intel.security.service");
        protectedPackages.add("com.lge.android.atservice");
        protectedPackages.add("com.lge.provider.systemui");
        protectedPackages.add("com.lge.smartcard.apdu.uicc");
        protectedPackages.add("com.lge.systemservice");
        protectedPackages.add("com.policydm");
        protectedPackages.add("com.qualcomm.atfwd");
        protectedPackages.add("com.qualcomm.location");
        protectedPackages.add("com.qualcomm.qcrilmsgtunnel");
        protectedPackages.add("com.qualcomm.services.location");
        protectedPackages.add("com.samsung.android.app.gestureservice");
        protectedPackages.add("com.samsung.android.app.watchmanagerstub");
        protectedPackages.add("com.samsung.android.MtpApplication");
        protectedPackages.add("com.samsung.android.provider.filterprovider");
        protectedPackages.add("com.samsung.android.providers.context");
        protectedPackages.add("com.sec.android.app.bluetoothtest");
        protectedPackages.add("com.sec.android.app.keyguard");
        protectedPackages.add("com.sec.android.app.samsungapps.una2");
        protectedPackages.add("com.sec.android.Kies");
        protectedPackages.add("com.sec.android.provider.badge");
        protectedPackages.add("com.sec.android.provider.logsprovider");
        protectedPackages.add("com.sec.android.providers.downloads");
        protectedPackages.add("com.sec.android.providers.security");
        protectedPackages.add("com.sec.android.sviewcover");
        protectedPackages.add("com.sec.enterprise.mdm.services.simpin");
        protectedPackages.add("com.sec.factory");
        protectedPackages.add("com.sec.msc.nts.android.proxy");
        protectedPackages.add("com.sec.phone");
        protectedPackages.add("org.simalliance.openmobileapi.service");

    }

    /**
     * Kill background processes in an asynchronous thread.
     * 
     * @param context
     *            context
     */
    public static void killBackgroundProcesses(final Context context, final ArrayList<String> pkgs) {
        KillProcessThread thread = new KillProcessThread(context, pkgs);
        thread.start();
    }

    /**
     * Kill the specified processes.
     * 
     * @param context
     *            context
     * @param whiteList
     *            packages to be restarted
     */
    static void killPackages(final Context context, final ArrayList<String> whiteList) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (String str : whiteList) {
            am.restartPackage(str);
        }
    }
}
