/*
 * Decides whether a LaunchRequest shows ScreenSaver4Activity or closes it. onLaunch reads the
 * request's bit flags. With the start bit 0x2000000 plus 0x100, 0x1 or 0x2, it runs gates in
 * order: mutual judge, lock and enable settings, a one-second dismiss cooldown, then keyguard,
 * launcher, orientation and cloud switches; each failure sends a StartFailReport. With the stop
 * bit 0x4000000 it finishes the activity. Accepted requests reach launchActivity at once or via a
 * delayed SS4LaunchTask on one shared Handler, cleared before each post so only the newest pending
 * launch survives; launchActivity then applies foreground-app and page exclusions.
 */
package com.drarivik.screensavershared.base.launcher;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.alterel.base.util.concurrent.BackgroundThread;
import com.alterel.bitloader.map.ArrayMap;
import com.drarivik.minisite.MiniSiteUtils;
import com.drarivik.screensavernew.util.ScreenSaverUtils;
import com.drarivik.screensavernew3.feed.report.StartFailReport;
import com.drarivik.screensavernew4.ScreenSaver4Activity;
import com.drarivik.screensavershared.base.ScreenStateRecorder;
import com.drarivik.screensavershared.base.UploadReporter;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.drarivik.screensavershared.dependence.ScreenSaverSharedCache;
import com.drarivik.screensavershared.mutual.MutualJudge;
import com.ixvatra.security.AppContext;
import com.talvelor.service.chargingdetector.chargemaster.ChargeMasterHelper;
import com.talvelor.util.KeyguardUtils;
import com.talvelor.util.PackageChecker;

public class ScreenSaver4Launcher implements SSLaunchListener {

    /**
     * Must hold a SystemClock.elapsedRealtime value, since onLaunch compares it with that clock;
     * starts less than 1000 ms later are refused, and 0 disables the check.
     */
    public long dismissTime = 0;
    private static ScreenSaver4Launcher instance;

    /**
     * Package name to number, rebuilt from cloud config by the constructor;
     * isConfrontedAppInstalled reads only its keys to decide whether launches are delayed.
     */
    private static ArrayMap<String, Integer> confrontationMap = new ArrayMap<>();

    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that first calls getInstance, and that thread must have one.
     */
    private Handler mHandler = new Handler();

    private ScreenSaver4Launcher() {
        confrontationMap = loadConfrontationMap();
    }

    /**
     * Double-checked creation, so the constructor and its map load run only on the first call.
     */
    public static ScreenSaver4Launcher getInstance() {
        if (instance == null) {
            synchronized (ScreenSaver4Launcher.class) {
                if (instance == null) {
                    instance = new ScreenSaver4Launcher();
                }
            }
        }
        return instance;
    }

    @Override
    public final void onLaunch(final LaunchRequest request) {
        // The start bit alone is not enough: one of 0x100, 0x1 or 0x2 must also be set. Example:
        // 0x2000000 | 0x8 | 0x2 enters here, while 0x2000000 | 0x10 does nothing unless it also
        // carries the stop bit.
        if ((request.mFlags & 0x2000000) != 0 && (
                ((request.mFlags & 0x100) != 0) || ((request.mFlags & 1) != 0
                        || (request.mFlags & 2) != 0))) {
            Context context = AppContext.getContext();
            boolean shouldStart = true;
            // The first failing gate wins, so each rejected request sends exactly one failure
            // reason.
            if (!MutualJudge.isShowAllowed()) {
                shouldStart = false;
                Log.d("ss_launch:SS4Launcher", "return shouldShowScreenSaver:shouldShowScreenSaverByMutualJudge");
                new StartFailReport().withReason((byte) 1).send(false);
            } else if (DependenceHolder.instance.isScreenLockEnabled()) {
                Log.d("ss_launch:SS4Launcher", "return screen lock enabled!");
                new StartFailReport().withReason((byte) 14).send(false);
                shouldStart = false;
            } else if (!DependenceHolder.instance.isScreenSaverEnabled()) {
                Log.d("ss_launch:SS4Launcher", "return screenSaver has not been enabled!");
                new StartFailReport().withReason((byte) 2).send(false);
                shouldStart = false;
            } else {
                boolean dismissJust = false;
                if (dismissTime > 0) {
                    long current = SystemClock.elapsedRealtime();
                    long dissmisstime = current - dismissTime;
                    Log.d("ss_launch:SS4Launcher", "dismissed time:" + dissmisstime);
                    dismissJust = dissmisstime < 1000;
                }

                if (dismissJust) {
                    shouldStart = false;
                    Log.d("ss_launch:SS4Launcher", "return since screen saver is just dismissed!");
                    new StartFailReport().withReason((byte) 3).send(false);
                }

                if (shouldStart) {
                    // Defaults to locked, so with a non-secure keyguard the device counts as
                    // locked and the foreground-app branch below is skipped.
                    boolean isKeyguardLocked = true;
                    if (KeyguardUtils.isKeyguardSecure(context)) {
                        isKeyguardLocked = ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();
                    }

                    boolean bReserveEnable = !MiniSiteUtils.isLauncherDisabled(context);
                    // With the launcher check disabled, isLauncher is forced true, so the launcher
                    // test never blocks.
                    boolean isLauncher = bReserveEnable ? ScreenSaverUtils.isLauncherActive(context) : true;

                    // Unplug path (bits 0x2 and 0x8, e.g. flag 10). The launcher shortcut needs
                    // API below 23 and the 30-minute gap, and then skips both the landscape and
                    // the cloud-switch checks.
                    if ((request.mFlags & 2) != 0 && (request.mFlags & 8) != 0) {
                        if (isLauncher && Build.VERSION.SDK_INT < 23 && isPreDestroyOver30Min()) {
                            Log.d("ss_launch:SS4Launcher", "start cause in launcher && < 23 && big 30!");
                        } else if (isLandscape()) {
                            shouldStart = false;
                            Log.d("ss_launch:SS4Launcher", "return cause it's landscape!");
                            new StartFailReport().withReason((byte) 4).send(false);
                        } else if (!isPreDestroyOver30Min()) {
                            Log.d("ss_launch:SS4Launcher", "return cause before screen destroy is in 30 min!");
                            shouldStart = false;
                            long lastTime = DependenceHolder.instance.getLong("screen_pre_destroy_time", 0L);
                            // Seconds since the stored destroy time, truncated to int for the
                            // report; e.g. 600,000 ms ago reports 600.
                            int elapsedTime = (int) ((System.currentTimeMillis() - lastTime) / 1000);
                            new StartFailReport().withReason((byte) 5).withExtraData(elapsedTime).send(false);
                        } else {
                            int showOnAppEnabled = ScreenSaverSharedCache.getPlugOffShowEnable();
                            // The condition reduces to value != 1, so only exactly 1 lets the
                            // start through; 0 or any other value fails with reason 6.
                            if (!(showOnAppEnabled == 1 || showOnAppEnabled == 0) || showOnAppEnabled != 1) {
                                shouldStart = false;
                                Log.d("ss_launch:SS4Launcher", "return cause cloud closed!");
                                new StartFailReport().withReason((byte) 6).send(false);
                            } else {
                                Log.d("ss_launch:SS4Launcher", "finally start when plugin off!");
                            }
                        }
                    } else if (bReserveEnable && !isKeyguardLocked && !isLauncher && (request.mFlags & 0x100000) == 0) {
                        if ((request.mFlags & 1) != 0) {
                            if (isLandscape()) {
                                shouldStart = false;
                                Log.d("ss_launch:SS4Launcher", "return cause it's landscape!");
                                new StartFailReport().withReason((byte) 4).send(false);
                            } else {
                                int showOnAppEnabled = ScreenSaverSharedCache.getShowOnAnyApp();
                                if (!(showOnAppEnabled == 1 || showOnAppEnabled == 0) || showOnAppEnabled != 1) {
                                    shouldStart = false;
                                    Log.d("ss_launch:SS4Launcher", "return cause cloud closed!");
                                    new StartFailReport().withReason((byte) 7).send(false);
                                } else {
                                    Log.d("ss_launch:SS4Launcher", "finally start when plugin on!");
                                }
                            }
                        } else {
                            Log.d("ss_launch:SS4Launcher", "finally start failed!");
                            shouldStart = false;
                            new StartFailReport().withReason((byte) 10).withExtraData(request.mFlags).send(false);
                        }
                    } else {
                        Log.d("ss_launch:SS4Launcher", "finally start!");
                    }
                }
            }

            if (shouldStart) {
                if ((request.mFlags & 1) != 0 || (request.mFlags & 2) != 0) {
                    ScreenSaverUtils.collapseStatusBar(AppContext.getContext());
                }

                // Given the entry check, this means requests carrying 0x100 without 0x100000, 0x1
                // or 0x2; they launch at once, and the rest are delayed through SS4LaunchTask.
                if ((request.mFlags & 0x100000) == 0
                        && (request.mFlags & 1) == 0
                        && (request.mFlags & 2) == 0) {
                    Log.d("ss_launch:SS4Launcher", "Start SS4 Activity(screen on)");
                    launchActivity(request);
                    ScreenStateRecorder.getInstance().setPendingType((byte) 1);
                    // the log message is built but not written anywhere
                    ChargeMasterHelper.getLogger();
                    new StringBuilder("Start SS4 Activity(screen on) ").append(request.mFlags);
                } else {
                    boolean noActivity = ScreenSaver4Activity.getInstance() == null;
                    // The delay is the cloud confrontation time only when the switch equals 1 and
                    // some confrontationMap package is installed; otherwise 0, which still goes
                    // through the Handler instead of running inline.
                    int interval = ScreenSaverSharedCache.getConfrontationSwitch() == 1 && isConfrontedAppInstalled()
                            ? ScreenSaverSharedCache.getConfrontationTime()
                            : 0;
                    // Clearing first lets a newer request replace a launch still waiting out its
                    // delay.
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.postDelayed(new SS4LaunchTask(this, noActivity, interval, request), interval);
                }

            } else {
                // A rejected start drops the oldest event held by ScreenStateRecorder.
                ScreenStateRecorder.getInstance().removeOldestEvent();
            }

        } else if ((request.mFlags & 0x4000000) != 0) {
            // Reached only when the start branch was not taken. The report follows the veto bits
            // SSStatusRecorder adds for a call (0x40 gives 12), a recent alarm (0x80 gives 13) and
            // an unlock (0x400 gives 11), checked in that order.
            if (ScreenSaver4Activity.getInstance() != null) {
                Log.d("ss_launch:SS4Launcher", "Finish SS4 Activity");
                ScreenSaver4Activity.finishScreenSaver(10);
                if ((request.mFlags & 0x40) != 0) {
                    new StartFailReport().withReason((byte) 12).send(false);
                } else if ((request.mFlags & 0x80) != 0) {
                    new StartFailReport().withReason((byte) 13).send(false);
                } else if ((request.mFlags & 0x400) != 0) {
                    new StartFailReport().withReason((byte) 11).send(false);
                }

                // the log message is built but not written anywhere
                ChargeMasterHelper.getLogger();
                new StringBuilder("Stop SS4 Activity ").append(request.mFlags);
            }

            // Runs even with no activity showing, so a delayed SS4LaunchTask still waiting is
            // cancelled.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Picks the launch type by priority: 0x1 gives 102, then 0x2 gives 107, then 0x10 or 0x100000
     * gives 100, then 0x8 gives 101, else 0. For example, flag 10 (0x8 | 0x2) gives 107. Type 0
     * skips every foreground exclusion below.
     */
    final void launchActivity(final LaunchRequest request) {
        Context context = AppContext.getContext();
        int launchType = 0;
        if ((request.mFlags & 1) != 0) {
            launchType = 102;
        } else if ((request.mFlags & 2) != 0) {
            launchType = 107;
        } else if ((request.mFlags & 0x10) != 0
                || (request.mFlags & 0x100000) != 0) {
            launchType = 100;
        } else if ((request.mFlags & 8) != 0) {
            launchType = 101;
        }

        boolean isBlockedTest = false;
        // App and game exclusions apply only while the keyguard is not locked; the do-while(false)
        // lets a blocking app check break out before the game check runs.
        if (!com.talvelor.screensaver.KeyguardUtils.isKeyguardLocked(context) && (
                launchType == 101
                        || launchType == 100
                        || launchType == 102
                        || launchType == 107)) {
            // stops at the first foreground check that blocks the launch
            do {
                if (!DependenceHolder.instance.isForegroundAppExcluded()) {
                    String foregroundApp = DependenceHolder.instance.getForegroundPackage();
                    Log.d("ss_launch:SS4Launcher", "start ss4(app foreground):" + foregroundApp);
                    // A home-screen package never blocks, and an empty package name is ignored.
                    if (!TextUtils.isEmpty(foregroundApp) && !ScreenSaverUtils.getHomePackageNames(context).contains(foregroundApp) &&
                            ScreenSaverUtils.isInWhitelist(foregroundApp)) {
                        isBlockedTest = true;
                        ScreenSaverUtils.blockedByForegroundApp = true;
                        break;
                    }
                }

                if (!DependenceHolder.instance.isForegroundGameExcluded()) {
                    String foregroundApp = DependenceHolder.instance.getForegroundPackage();
                    Log.d("ss_launch:SS4Launcher", "start ss4(game foreground):" + foregroundApp);
                    if (!TextUtils.isEmpty(foregroundApp) && !ScreenSaverUtils.getHomePackageNames(context).contains(foregroundApp) &&
                            ScreenSaverUtils.isPackageListed(foregroundApp)) {
                        isBlockedTest = true;
                        ScreenSaverUtils.blockedByForegroundApp = true;
                    }
                }
            } while (false);
        }

        // The page exclusion is consulted only if nothing blocked yet, and unlike the checks above
        // it applies even with the keyguard locked.
        if (!isBlockedTest
                && (launchType == 101
                || launchType == 100
                || launchType == 102
                || launchType == 107)
                && !DependenceHolder.instance.isAppPageExcluded()) {
            String foregroundPkg = DependenceHolder.instance.getForegroundPackage();
            String foregroundPage = DependenceHolder.instance.getForegroundPage();
            Log.d("ss_launch:SS4Launcher", "start ss4(app page foreground):" + foregroundPkg + "-" + foregroundPage);
            if (!TextUtils.isEmpty(foregroundPkg) && !ScreenSaverUtils.getHomePackageNames(context).contains(foregroundPkg) &&
                    !TextUtils.isEmpty(foregroundPage) &&
                    ScreenSaverUtils.isInOtherList(foregroundPage)) {
                isBlockedTest = true;
                ScreenSaverUtils.blockedByForegroundApp = true;
            }
        }

        // Every block path has set blockedByForegroundApp; here the oldest ScreenStateRecorder
        // event is dropped and reason 8 is reported.
        if (isBlockedTest) {
            Log.d("ss_launch:SS4Launcher", "Start SS4 failed - app foreground");
            ScreenStateRecorder.getInstance().removeOldestEvent();
            new StartFailReport().withReason((byte) 8).send(false);
        } else {
            // Reports only when no ScreenSaver4Activity instance exists; queued delayed launches
            // are cancelled before this direct start so none follows it.
            if (ScreenSaver4Activity.getInstance() == null) {
                UploadReporter.getInstance();
                UploadReporter.reportAsync((byte) 1);
            }
            mHandler.removeCallbacksAndMessages(null);
            ScreenSaver4Activity.launchFromRequest(context, request);
            // Cover work runs on the background thread after the launch call: initialisation for
            // plug-in requests, refresh for unplug ones.
            if ((request.mFlags & 1) != 0) {
                BackgroundThread.post(new CoverInitTask(context));
            } else if ((request.mFlags & 2) != 0) {
                BackgroundThread.post(new CoverRefreshTask(context));
            }
        }
    }

    /**
     * Returns the shared static map itself, not a copy.
     */
    @SuppressWarnings("unused")
	public static ArrayMap<String, Integer> getConfrontationMap() {
        return confrontationMap;
    }

    private static boolean isLandscape() {
        return AppContext.getContext().getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * True once more than 30 minutes (1,800,000 ms) of wall-clock time have passed since the
     * stored destroy time; with nothing stored, the default 0 makes it true.
     */
    private static boolean isPreDestroyOver30Min() {
        long lastTime = DependenceHolder.instance.getLong("screen_pre_destroy_time", 0L);
        return System.currentTimeMillis() - lastTime > 30L * 60 * 1000;
    }

    /**
     * Parses colon-separated package|number entries, e.g. a|3:b|x:c yields only a→3: b fails
     * Integer.valueOf and is caught, and c lacks a second part. If nothing valid remains,
     * including for an empty or null value, a built-in default list is used, so the result is
     * never empty.
     */
    private static ArrayMap<String, Integer> loadConfrontationMap() {
        String config = DependenceHolder.instance.getString("cloud_screen_saver_confrontation_key", "cloud_screen_saver_confrontation_targets", "");
        ArrayMap<String, Integer> tmpMap = new ArrayMap<>();
        if (config != null) {
            String[] ss1 = config.split("[:]");
            for (String s1 : ss1) {
                if (s1 == null || s1.isEmpty()) {
                    continue;
                }

                String[] ss2 = s1.split("[|]");
                try {
                    if (ss2.length == 2 && !ss2[0].isEmpty() && !ss2[1].isEmpty()) {
                        tmpMap.put(ss2[0], Integer.valueOf(ss2[1]));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (tmpMap.size() == 0) {
            tmpMap.put("com.qihoo.security", 1);
            tmpMap.put("com.qihoo.security.lite", 1);
            tmpMap.put("com.themarketerb.DUSpeedBoosterPro", 2);
            tmpMap.put("com.apusapps.launcher", 3);
            tmpMap.put("com.duapps.cleaner", 4);
            tmpMap.put("com.lionmobi.powerclean", 5);
            tmpMap.put("com.andaryadev.superbboostercleaner", 6);
            tmpMap.put("com.gto.zero.zboost", 7);
            tmpMap.put("com.dianxinos.dxbs", 8);
        }

        return tmpMap;
    }

    /**
     * Stops at the first key reported installed; false when none is.
     */
    private static boolean isConfrontedAppInstalled() {
        boolean result = false;
        for (String pkgName : confrontationMap.keySet()) {
            if (PackageChecker.isPackageInstalled(AppContext.getContext(), pkgName)) {
                result = true;
                break;
            }
        }
        return result;
    }
}
