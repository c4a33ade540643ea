/*
 * Process-wide singleton that wires the mutual-priority pieces together and collects values for a
 * daily report. Its constructor builds a MutualManager with a callback that stores judgments, a
 * QueryTask whose listener feeds silent peers back to the manager, a broadcaster that sends this
 * app's state to peers, and a config holder seeded with the current version. It also registers for
 * package installs, package removals and a report action, and schedules that action with a
 * repeating alarm. queryPackages opens a timed query round, and the started flag together with the
 * query state decides when judgments may be persisted.
 */
package com.drarivik.screensavershared.mutual;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.alterel.base.util.concurrent.BackgroundThread;
import com.drarivik.screensavershared.appmonitor.DebugLog;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.ixvatra.security.AppContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MutualStateHolder {
    private static MutualStateHolder instance;

    private static final String[] mguardPackages = {
            "com.alterel.mguard_cn",
            "com.alterel.mguard_x86",
            "com.alterel.mguard"
    };
    private static final String[] kbdPackages = {
            "com.drarivik.kbatterydoctor_en",
            "com.drarivik.kbatterydoctor"
    };
    private static final String[] securityPackages = {
            "com.alterel.security",
            "com.alterel.security_cn"
    };

    /**
     * Created lazily with the application context from AppContext; the second null check inside
     * the lock stops two threads from both constructing an instance.
     */
    public static MutualStateHolder getInstance() {
        if (instance == null) {
            synchronized (MutualStateHolder.class) {
                if (instance == null) {
                    instance = new MutualStateHolder(AppContext.getContext());
                }
            }
        }

        return instance;
    }

    public Context mContext;
    public MutualManager manager;
    public ConfigHolder configHolder;

    public QueryTask queryTask;
    /**
     * 查询
     */
    public MutualBroadcaster packageQuery;

    /**
     * Field initializers run before the constructor body, so this callback already exists when it
     * is passed to MutualManager below.
     */
    GuideCallback callback = new GuideCallbackImpl(this);
    private PackageInstallReceiver receiver; // 安装/卸载

    public boolean started = false;

    public static Handler getHandler() {
        return BackgroundThread.getHandler();
    }

    @SuppressWarnings("InlinedApi")
    private MutualStateHolder(Context context) {
        this.mContext = context;
        manager = new MutualManager(mContext, callback);
        queryTask = new QueryTask(new QueryListenerImpl(this));
        packageQuery = new MutualBroadcaster(mContext, queryTask);

        // manager.config must be non-null at this point, since its version is read directly.
        configHolder = new ConfigHolder(mContext, manager.config.version);

        // 安装/卸载
        receiver = new PackageInstallReceiver(new PackageChangeListener(this));
        if (!receiver.registered) {
            DependenceHolder.instance.ensureInitialized();
            IntentFilter packageFilter = new IntentFilter();
            packageFilter.addAction("android.intent.action.PACKAGE_ADDED");
            packageFilter.addAction("android.intent.action.PACKAGE_REMOVED");
            packageFilter.addDataScheme("package");
            mContext.registerReceiver(receiver, packageFilter);
            receiver.registered = true;
        }

        IntentFilter reportFilter = new IntentFilter();
        reportFilter.addAction("com.alterel.screensave.intent.action.REPORT_INFOC_CMC_AVOID");
        mContext.registerReceiver(new BroadcastRecvReport(this), reportFilter);

        // 每天定时上报 cm_cmc_avoid
        if (mContext != null) {
            Log.i("CSSH-InfoC", "Starting report infoc for cm_cmc_avoid!");
            // FLAG_UPDATE_CURRENT yields the same PendingIntent for this action each time, so a
            // repeated setRepeating replaces the earlier alarm rather than adding a second one.
            PendingIntent broadcast = PendingIntent.getBroadcast(mContext, 0,
                    new Intent("com.alterel.screensave.intent.action.REPORT_INFOC_CMC_AVOID"),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            try {
                // Fires first 60 seconds from now and then every 86400000 ms, which is one day.
                // ELAPSED_REALTIME does not wake the device, so a sleeping device delivers the
                // alarm later.
                alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
                        SystemClock.elapsedRealtime() + 60000L, 86400000L, broadcast);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * False before start and while a query round is open, which holds back stored judgment
     * updates.
     */
    final boolean canNotify() {
        return started && !queryTask.querying;
    }

    /**
     * Walks showPriority and maps the first enabled candidate to a group code: 2, 3 and 4 for the
     * three package lists, and 5 and 6 for two single packages. An enabled package outside every
     * group leaves result at 1, so the walk continues, and 1 is returned when nothing matches.
     * Only enabled is checked, not active.
     */
    final byte getScreenSaverState2() {
        byte result = 1;
        for (String pkg: manager.config.showPriority) {
            CandidateInfo info = manager.getCandidate(pkg);
            if (null != info && info.enabled) {
                if (Arrays.asList(mguardPackages).contains(pkg)) {
                    result = 2;
                } else if (Arrays.asList(kbdPackages).contains(pkg)) {
                    result = 3;
                } else if (Arrays.asList(securityPackages).contains(pkg)) {
                    result = 4;
                } else if ("com.cmcm.locker".equals(pkg)) {
                    result = 5;
                } else if ("com.telbenex.launcher".equals(pkg)) {
                    result = 6;
                }
            } else {
                result = 1;
            }
            Log.i("CSSH-InfoC", "checkScreenSaverActivatedPackage(" + pkg + ") - " + result);
            if (result != 1) {
                break;
            }
        }
        Log.i("CSSH-InfoC", "getScreenSaverState() - " + result);

        return result;
    }

    /**
     * Returns 1 if any package from kbdPackages answers the state broadcast, and 2 otherwise.
     */
    final byte getKBDInstallState2() {
        List<String> pkglist = getCandidatePackages();
        for (String pkg: pkglist) {
            if (Arrays.asList(kbdPackages).contains(pkg)) {
                Log.i("CSSH-InfoC", "getKBDInstallState() - 1");
                return 1;
            }
        }
        Log.i("CSSH-InfoC", "getKBDInstallState() - 2");
        return 2;
    }

    /**
     * Same 1/2 encoding, for one fixed package.
     */
    final byte getLockerInstallState2() {
        List<String> pkglist = getCandidatePackages();
        for (String pkg: pkglist) {
            if ("com.cmcm.locker".equals(pkg)) {
                Log.i("CSSH-InfoC", "getLockerInstallState() - 1");
                return 1;
            }
        }
        Log.i("CSSH-InfoC", "getLockerInstallState() - 2");
        return 2;
    }

    /**
     * 1 means on or unset; 2 means disabled.
     */
    static byte getCMLockerState2() {
        int state = 1; // 开启或者默认
                       // 未设置都视为开启状态
        if (DependenceHolder.instance.isCMLockerDisabled()) {
            state = 2;
        }

        Log.i("CSSH-InfoC", "getCMLockerState() - " + state);

        return (byte) state;
    }

    /**
     * Reads a long from the app's default-named preferences file; returns 0 when the context is
     * null or the value was never written.
     */
    static long getCMLockerOffTime2(Context context) {
        long count = 0;

        if (null != context) {
            String prefFileName = context.getPackageName() + "_"
                    + "preferences";
            SharedPreferences settings = context.getSharedPreferences(prefFileName,
                    Context.MODE_PRIVATE);
            if (null != settings) {
                String name = "charge_screen_switch_closed_time";
                count = settings.getLong(name, 0);
            }
        }
        Log.i("CSSH-InfoC", "getCMLockerOffTime() - " + count);

        return count;
    }

    /**
     * The timeout runnable is created once and reused. Cancelling it before posting again means a
     * new round restarts the deadline instead of leaving an earlier timeout to fire. querying is
     * set before any state goes out, so canNotify is already false when replies arrive. Each
     * target receives this app's own record and the current config.
     */
    public final void queryPackages(List<String> packages) {
        if (queryTask.runnable == null) {
            queryTask.runnable = new QueryRunnable(queryTask);
        }
        BackgroundThread.cancelPending(queryTask.runnable);
        queryTask.querying = true; // 查询开始
        DebugLog.debug("MLOG", "query.begin");
        BackgroundThread.postDelayed(queryTask.runnable);

        for (String pkg : packages) {
            packageQuery.sendStateTo(pkg, manager.getSelfCandidate(), manager.config, true);
        }
    }

    /**
     * Lists every package with a receiver for the state action. The list is rebuilt from the
     * package manager on each call and may be empty.
     */
    public final List<String> getCandidatePackages() {
        List<String> packages = new ArrayList<String>();
        List<ResolveInfo> resInfos = mContext.getPackageManager().queryBroadcastReceivers(
                new Intent("com.charingsaver.state.action"), 0);
        if (resInfos != null && resInfos.size() > 0) {
            for (ResolveInfo info : resInfos) {
                String pkg = info.activityInfo.packageName;
                DebugLog.debug("MLOG", "getcandi " + pkg);
                packages.add(pkg);
            }
        }

        return packages;
    }
}
