/*
 * Sets up the charge-screen feature at app start and offers static calls to switch it on or off,
 * launch it, broadcast its state, open its settings and report charge time. init runs in a fixed
 * order: it registers this package as a candidate with the mutual-state holder and loads the
 * shared config. It then starts the background scan and wallpaper blurring, and sets up
 * overcharging sound. Next it subscribes the launch dispatcher to messages before sending
 * MSG_INIT, and finally registers the screen and battery receivers. The on and off paths store
 * flags in ScreenSaverPrefs and broadcast "screen_saver_state_changed" to this package, type 1 for
 * on and 2 for off.
 */
package com.alterel.screensaver;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import client.core.model.NamedModel;

import com.alterel.AppInitializer;
import com.alterel.base.util.concurrent.BackgroundThread;
import com.alterel.bitmapcache.ImageCacheManager;
import com.alterel.launch.ActivityStarter;
import com.alterel.device.SystemSettingsProvider;
import com.drarivik.battery.BatteryEnvHolder;
import com.drarivik.notificationlib.notificationhelper.NotificationAccessUtils;
import com.drarivik.screensavernew.ScreenSaverTransitActivity;
import com.drarivik.screensavernew.api.Providers;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.drarivik.screensavershared.avoid.OverChargingSender;
import com.drarivik.screensavershared.avoid.OverChargingSoundHelper;
import com.drarivik.screensavershared.avoid.PackageEventForwarder;
import com.drarivik.screensavershared.avoid.PackageInstallReceiver;
import com.drarivik.screensavershared.base.BatteryActions;
import com.drarivik.screensavershared.base.BatteryStatusRawReceiver;
import com.drarivik.screensavershared.base.ScreenOnOffHelper;
import com.drarivik.screensavershared.base.ScreenOnOffHelperForSS3;
import com.drarivik.screensavershared.base.ScreenOnOffHelperForSS3.ScreenOnOffReceiver;
import com.drarivik.screensavershared.base.launcher.LauncherRegistrar;
import com.drarivik.screensavershared.base.launcher.SSLaunchDispatcher;
import com.drarivik.screensavershared.base.launcher.SSStatusRecorder;
import com.drarivik.screensavershared.base.launcher.ScreenSaverStartService;
import com.drarivik.screensavershared.base.message.MessageDispatcher;
import com.drarivik.screensavershared.base.message.SSMessage;
import com.drarivik.screensavershared.base.message.SSMessage.ID;
import com.drarivik.screensavershared.battery.BatteryChargingReceiver;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.drarivik.screensavershared.dependence.DependenceStub;
import com.drarivik.screensavershared.dependence.DependenceObserver;
import com.drarivik.screensavershared.dependence.ScreenSaverSharedCache;
import com.drarivik.screensavershared.appmonitor.DebugLog;
import com.drarivik.screensavershared.mutual.CandidateInfo;
import com.drarivik.screensavershared.mutual.ConfigHolder;
import com.drarivik.screensavershared.mutual.ConfigUpdateListener;
import com.drarivik.screensavershared.mutual.MutualBroadcaster;
import com.drarivik.screensavershared.mutual.ConfigInfo2;
import com.drarivik.screensavershared.mutual.MutualManager;
import com.drarivik.screensavershared.mutual.MutualStateHolder;
import com.drarivik.ss5.ui.activity.ScreenSaverSettingActivity;
import com.talvelor.blur.BlurCaptureTask;
import com.talvelor.blur.BlurPaths;
import com.talvelor.screensaver.KeyguardUtils;
import com.talvelor.service.chargingdetector.ChargeStateProxy;
import com.talvelor.util.FileUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ScreenSaverEntry {
    private static String lockKey = "screen_lock";
    public static boolean initialized = false;

    public static NamedModel lockModel = new NamedModel(lockKey);

    public static void init(Context context) {
        int priority;
        // The candidate describes this package to the mutual manager: enabled mirrors the
        // charge-screen switch, active is 1, and the report and guide flags start false.
        MutualStateHolder stateHolder = MutualStateHolder.getInstance();
        CandidateInfo candidateInfo = new CandidateInfo();
        // The package name comes from the holder's own context, not from the context passed to
        // init.
        candidateInfo.mPackage = stateHolder.mContext.getPackageName();
        candidateInfo.enabled = DependenceHolder.instance.isChargeScreenSwitchOn();
        candidateInfo.hasReport = false;
        candidateInfo.hasGuide = false;
        candidateInfo.active = 1;
        // Priority follows the switch, 2 when on and 0 when off, the same mapping
        // notifyStateChanged uses for its style extra.
        if (candidateInfo.enabled) {
            priority = 2;
        } else {
            priority = 0;
        }
        candidateInfo.priority = priority;
        stateHolder.manager.updateCandidate(candidateInfo);
        DebugLog.debug("MLOG", "initMySelfState");
        // The loaded config is handed to the manager whether or not loading returned null; the
        // debug block only logs it.
        ConfigInfo2 loadConfig = MutualManager.loadConfig();
        if (MutualManager.DEBUG) {
            if (loadConfig != null) {
                Log.e("AvoidDebug", "init AvoidDebug " + loadConfig.version + " \n" + loadConfig.detail);
            } else {
                Log.e("AvoidDebug", "init AvoidDebug Failed " + loadConfig);
            }
        }
        stateHolder.manager.updateConfig(loadConfig);
        List<String> candidatePackages = stateHolder.getCandidatePackages();
        // Other candidate packages are queried and the config holder wired only when at least one
        // exists; otherwise started keeps its previous value.
        if (candidatePackages.size() != 0) {
            DebugLog.debug("MLOG", "introduceMyself " + stateHolder.mContext.getPackageName());
            stateHolder.queryPackages(candidatePackages);
            ConfigHolder configHolder = stateHolder.configHolder;
            // The listener is assigned before the delayed task and refresh run, so it is in place
            // for any update they produce.
            configHolder.listener = new ConfigUpdateListener(stateHolder);
            configHolder.runDelayTask();
            configHolder.refresh();
            stateHolder.started = true;
        }
        // The pre-start scan runs off the calling thread through ChargeStateTask.
        BackgroundThread.post(new ChargeStateTask(context));
        if (context != null) {
            String blurPath = BlurPaths.getBlurPath(context);
            Context applicationContext = context.getApplicationContext();
            // A blurred wallpaper is captured on its own named thread only when no file exists at
            // the blur path; startScreenSaverIfNeeded near the end of init checks the same path
            // again.
            if (!FileUtils.isExistingFile(blurPath)) {
                new Thread(new BlurCaptureTask(applicationContext), "makeBlurWallPaper").start();
            }
        }
        OverChargingSoundHelper soundHelper = OverChargingSoundHelper.getInstance();
        Log.i("CM_OCSoundHelper", "init");
        // The helper's package set is refreshed first, then a receiver is built that forwards
        // package events back to the same helper.
        soundHelper.activePackages = soundHelper.getCandidatePackages();
        soundHelper.packageInstallReceiver = new PackageInstallReceiver(new PackageEventForwarder(soundHelper));
        PackageInstallReceiver packageInstallReceiver = soundHelper.packageInstallReceiver;
        Context helperContext = soundHelper.mContext;
        // The receiver listens for package additions and removals, matched by the "package" data
        // scheme those broadcasts carry, and is then flagged as registered.
        if (!packageInstallReceiver.hasPendingInstall) {
            DependenceHolder.instance.getContext();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
            intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
            intentFilter.addDataScheme("package");
            helperContext.registerReceiver(packageInstallReceiver, intentFilter);
            packageInstallReceiver.hasPendingInstall = true;
        }
        // The branches are tried in order: switch off or sound already allowed ends setup.
        // Otherwise stored packages take precedence. Only when none are stored does the presence
        // of the old battery package decide, where installed means no sound and absent means
        // sound.
        if (!DependenceHolder.instance.isChargeScreenSwitchOn()) {
            Log.w("CM_OCSoundHelper", "No need init because screen saver is disabled.");
        } else if (OverChargingSoundHelper.shouldPlaySound()) {
            Log.w("CM_OCSoundHelper", "No need init because we can play overcharging sound.");
        } else if (soundHelper.activePackages.size() > 0) {
            // Only the first stored package is applied
            Iterator<String> iterator = soundHelper.activePackages.iterator();
            if (iterator.hasNext()) {
                String packageName = iterator.next();
                OverChargingSender.getInstance().sendOverChargingState(packageName, true, false);
            }
        } else {
            Log.i("CM_OCSoundHelper", "No global setting");
            boolean isPackageInstalled = soundHelper.isPackageInstalled("com.drarivik.kbatterydoctor_en");
            if (isPackageInstalled) {
                Log.i("CM_OCSoundHelper", "Old KBD is installed.");
                OverChargingSoundHelper.setShouldPlaySound(false);
            } else {
                Log.i("CM_OCSoundHelper", "Old KBD is not installed.");
                OverChargingSoundHelper.setShouldPlaySound(true);
            }
        }
        // The image cache is initialized with the application-wide context rather than the context
        // passed to init.
        ImageCacheManager.initialize(AppInitializer.getContext());
        Log.i("ss_launch:Depend", "Entry");
        LauncherRegistrar.register();
        SSLaunchDispatcher launchDispatcher = SSLaunchDispatcher.getInstance();
        Log.i("ss_launch:BaseLauncher", "Init");
        SSStatusRecorder.refreshPowerState();
        // The launch dispatcher is subscribed to these fourteen message IDs before MSG_INIT is
        // dispatched, so it is already listening when that first message goes out.
        ArrayList<SSMessage.ID> arrayList = new ArrayList<>();
        arrayList.add(SSMessage.ID.MSG_INIT);
        arrayList.add(SSMessage.ID.MSG_SCREEN_ON);
        arrayList.add(SSMessage.ID.MSG_SCREEN_OFF);
        arrayList.add(SSMessage.ID.MSG_POWER_CONNECT);
        arrayList.add(SSMessage.ID.MSG_POWER_DISCONNECT);
        arrayList.add(SSMessage.ID.MSG_LIGHT_NOTIFICATION);
        arrayList.add(SSMessage.ID.MSG_ALARM_ALERT);
        arrayList.add(SSMessage.ID.MSG_ALARM_DONE);
        arrayList.add(SSMessage.ID.MSG_CALL_STATE_IDLE);
        arrayList.add(SSMessage.ID.MSG_CALL_STATE_OFFHOOK);
        arrayList.add(SSMessage.ID.MSG_CALL_STATE_RINGING);
        arrayList.add(SSMessage.ID.MSG_USER_PRESENT);
        arrayList.add(SSMessage.ID.MSG_PHONE_CALL_RINGING);
        arrayList.add(SSMessage.ID.MSG_LONG_POWER_PRESSED);
        MessageDispatcher.getInstance().addListener(arrayList, launchDispatcher);
        ScreenSaverSharedCache.getInstance();
        MessageDispatcher.getInstance().dispatch(SSMessage.obtain(SSMessage.ID.MSG_INIT));
        new DependenceStub();
        ScreenOnOffHelperForSS3 screenHelper = ScreenOnOffHelperForSS3.getInstance(context);
        ScreenOnOffHelperForSS3.ScreenOnOffReceiver screenReceiver = screenHelper.screenReceiver;
        Context receiverContext = screenHelper.mContext;
        // The screen on/off receiver is registered, at priority 999, only when the helper holds a
        // context.
        if (receiverContext != null) {
            IntentFilter screenFilter = new IntentFilter();
            screenFilter.addAction("android.intent.action.SCREEN_ON");
            screenFilter.addAction("android.intent.action.SCREEN_OFF");
            screenFilter.setPriority(999);
            receiverContext.registerReceiver(screenReceiver, screenFilter);
        }
        // The static action name is rewritten in place by prefixing this package's name, so
        // package "p" and stored value "s" give "ps"; each further run of init would prefix it
        // again.
        BatteryActions.ACTION_BATTERY_CHANGED = new StringBuilder().append(context.getPackageName()).append(BatteryActions.ACTION_BATTERY_CHANGED).toString();
        BatteryStatusRawReceiver batteryStatusRawReceiver = new BatteryStatusRawReceiver();
        // The raw receiver starts out assuming the screen is on and keeps the holder's context,
        // while its registration below uses the context passed to init.
        batteryStatusRawReceiver.screenOn = true;
        batteryStatusRawReceiver.mContext = DependenceHolder.instance.getContext();
        IntentFilter batteryFilter = new IntentFilter();
        batteryFilter.addAction("android.intent.action.BATTERY_CHANGED");
        batteryFilter.addAction(BatteryActions.ACTION_BATTERY_CHANGED);
        batteryFilter.addAction("android.intent.action.SCREEN_OFF");
        batteryFilter.addAction("android.intent.action.SCREEN_ON");
        // Priority 1000 puts this receiver one step above the screen receiver's 999.
        batteryFilter.setPriority(1000);
        context.registerReceiver(batteryStatusRawReceiver, batteryFilter);
        batteryStatusRawReceiver.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // keepAfterFull turns on for a blacklisted model, compared upper-cased, or for a matching
        // manufacturer string.
        if (BatteryStatusRawReceiver.deviceBlacklist.contains(Build.MODEL.toUpperCase()) || Build.MANUFACTURER.contains("motorola")) {
            batteryStatusRawReceiver.keepAfterFull = true;
        }
        // This check runs second and wins: a blacklisted model whose build ID holds one of these
        // markers ends with keepAfterFull false.
        if (Build.MANUFACTURER.contains("MIUI") || Build.ID.contains("MIUI") || Build.MODEL.contains("MIUI") || Build.MANUFACTURER.contains("DXROM") || Build.ID.contains("DXROM") || Build.MODEL.contains("DXROM")) {
            batteryStatusRawReceiver.keepAfterFull = false;
        }
        // The observer is added to ScreenOnOffHelper, a different helper from the SS3 one whose
        // receiver was registered above.
        ScreenOnOffHelper.getInstance(context).addObserver(new DependenceObserver());
        BatteryEnvHolder.setProvider(new SystemSettingsProvider());
        Providers.refresher = new BatteryTimeProvider();
        // With force false, a blur task is posted only if the blur file is still absent.
        startScreenSaverIfNeeded(context, false);
        BatteryChargingReceiver batteryChargingReceiver = new BatteryChargingReceiver();
        // The charging receiver hears power connect, power disconnect and battery changes; it is
        // built in any case but registered only with a non-null context.
        if (context != null) {
            IntentFilter chargingFilter = new IntentFilter();
            chargingFilter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
            chargingFilter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
            chargingFilter.addAction("android.intent.action.BATTERY_CHANGED");
            context.registerReceiver(batteryChargingReceiver, chargingFilter);
        }
    }

    /**
     * Posts a blur task when force is set or when no blurred file exists. Does nothing for a null
     * context.
     */
    public static void startScreenSaverIfNeeded(Context context, boolean force) {
        if (context != null) {
            String blurPath = BlurPaths.getBlurPath(context);
            Context applicationContext = context.getApplicationContext();
            if (force || !FileUtils.isExistingFile(blurPath)) {
                BackgroundThread.post(new WallpaperBlurTask(applicationContext));
            }
        }
    }

    public static void startScreenSaverFromSource(Context context, int source) {
        Log.d("StartScreenSaver", "start source:" + source);
        // The intent's component is resolved from the given context, but the service is started
        // through the application-wide context; extra_source carries the caller's code.
        Intent action = new Intent(context, ScreenSaverStartService.class).setAction("start_screen_saver");
        action.putExtra("extra_source", source);
        AppInitializer.getContext().startService(action);
    }

    public static void startScreenSaverForCharge(Context context, int i) {
        // handleScreenOn runs first and may already launch the transit activity or the start
        // service; with i equal to 301, both calls reach the service, first with source 1 and then
        // with source 0.
        handleScreenOn(1, i, context, false);
        // Code 301, a locked keyguard or granted notification access route the launch through the
        // start service with source 0; otherwise the transit activity opens with argument 3. Both
        // paths set the notify and auto-light switches before launching.
        if (i == 301 || KeyguardUtils.isKeyguardLocked(context) || NotificationAccessUtils.isNotificationEnabled(context)) {
            if (AppInitializer.getContext() != null) {
                ScreenSaverPrefs prefs = ScreenSaverPrefs.getInstance(AppInitializer.getContext());
                prefs.putBoolean("charge_screen_message_notify_switch", true);
                prefs.putBoolean("charge_screen_message_auto_light_switch", true);
            }
            startScreenSaverFromSource(context, 0);
            return;
        }
        if (AppInitializer.getContext() != null) {
            ScreenSaverPrefs prefs = ScreenSaverPrefs.getInstance(AppInitializer.getContext());
            prefs.putBoolean("charge_screen_message_notify_switch", true);
            prefs.putBoolean("charge_screen_message_auto_light_switch", true);
        }
        ScreenSaverTransitActivity.start(context, 3);
    }

    public static boolean handleScreenOn(int source, int i2, Context context, boolean z) {
        // Enabling the charge screen is stored before any launch, whichever branch runs below.
        ScreenSaverPrefs prefs = ScreenSaverPrefs.getInstance(AppInitializer.getContext());
        prefs.setChargeScreenEnabled(true);
        // The transit activity opens directly only with a non-null context, a code other than 301,
        // an unlocked keyguard and no notification access; otherwise the start service is used
        // unless z is true, in which case nothing launches.
        if (context != null && i2 != 301 && !KeyguardUtils.isKeyguardLocked(context)
                && !NotificationAccessUtils.isNotificationEnabled(context)) {
            ScreenSaverTransitActivity.start(context, 0);
        } else if (!z) {
            startScreenSaverFromSource(context, source);
        }
        // The state flag and broadcast follow whatever launch choice was made, and the method
        // returns true in every case.
        prefs.putBoolean("charge_screen_state_on", true);
        Intent intent = new Intent("screen_saver_state_changed");
        intent.putExtra("type", 1);
        intent.setPackage(AppInitializer.getContext().getPackageName());
        AppInitializer.getContext().sendBroadcast(intent);
        return true;
    }

    public static ValueBox getChargeTimeLeft() {
        // Yields whole hours between the enabled and disabled timestamps, rounded to the nearest
        // hour; a zero disabled time or a non-positive enabled time gives 0.
        long enabledTime = 0;
        long disabledTime = DependenceHolder.instance.getLongPref("charge_master_disabled_time", 0L);
        if (disabledTime == 0) {
            return new ValueBox(0);
        }
        boolean hasEnabledTime;
        if (DependenceHolder.instance.getLongPref("charge_master_enabled_time_from_tools_entry", 0L) > 0) {
            enabledTime = DependenceHolder.instance.getLongPref("charge_master_enabled_time_from_tools_entry", 0L);
            hasEnabledTime = true;
        } else {
            hasEnabledTime = false;
        }
        if (hasEnabledTime) {
            // Adding half an hour before integer division rounds: a 5,400,000 ms span (1.5 h)
            // gives 7,200,000 / 3,600,000 = 2, while 5,399,999 ms gives 1.
            return new ValueBox((int) (((disabledTime - enabledTime) + 1800000) / 3600000));
        }
        return new ValueBox(0);
    }

    /**
     * Stores the same state and sends the same type-1 broadcast as the tail of handleScreenOn,
     * without launching anything.
     */
    public static boolean setScreenStateOn() {
        ScreenSaverPrefs prefs = ScreenSaverPrefs.getInstance(AppInitializer.getContext());
        prefs.setChargeScreenEnabled(true);
        prefs.putBoolean("charge_screen_state_on", true);
        Intent intent = new Intent("screen_saver_state_changed");
        intent.putExtra("type", 1);
        intent.setPackage(AppInitializer.getContext().getPackageName());
        AppInitializer.getContext().sendBroadcast(intent);
        return true;
    }

    public static boolean setScreenStateOff() {
        // The proxy is told about the switch-off before any pref changes; the closed time records
        // the current wall-clock milliseconds.
        ChargeStateProxy.notifySwitchOff(AppInitializer.getContext());
        ScreenSaverPrefs prefs = ScreenSaverPrefs.getInstance(AppInitializer.getContext());
        prefs.setChargeScreenEnabled(false);
        prefs.putBoolean("charge_screen_state_off", true);
        prefs.putLong("charge_screen_switch_closed_time", System.currentTimeMillis());
        Intent intent = new Intent("screen_saver_state_changed");
        intent.putExtra("type", 2);
        intent.setPackage(AppInitializer.getContext().getPackageName());
        AppInitializer.getContext().sendBroadcast(intent);
        // Switching the screen off also turns the overcharging sound helper's global setting off.
        OverChargingSoundHelper.getInstance().setGlobalSettingStatus(false);
        return true;
    }

    public static void notifyStateChanged(boolean stateOn) {
        // This broadcast, sent only when the holder exists, reports the stored switch rather than
        // stateOn, so the two broadcasts can differ if the switch has not been saved yet; style is
        // 2 for on and 0 for off.
        if (DependenceHolder.instance != null) {
            Context context = DependenceHolder.instance.getContext();
            Intent intent = new Intent();
            intent.setAction("com.charingsaver.state.action");
            intent.setPackage(context.getPackageName());
            intent.putExtra(MutualBroadcaster.EXTRA_COMMAND_TYPE, MutualBroadcaster.EXTRA_COMMAND_TYPE_INTERNAL);
            intent.putExtra(MutualBroadcaster.EXTRA_INTERNAL_CMD_TYPE, MutualBroadcaster.EXTRA_INTERNAL_SWITCH_CHANGE);
            boolean switchOn = DependenceHolder.instance.isChargeScreenSwitchOn();
            intent.putExtra(MutualBroadcaster.EXTRA_SAVER_SWITCH_STATE, switchOn);
            int style;
            if (switchOn) {
                style = 2;
            } else {
                style = 0;
            }
            intent.putExtra(MutualBroadcaster.EXTRA_SAVER_STYLE, style);
            context.sendBroadcast(intent);
        }
        // The second broadcast carries the caller's stateOn value and is restricted to this
        // package.
        Intent intent = new Intent();
        intent.setAction("com.alterel.screensave.action.screensave.state");
        intent.setPackage(DependenceHolder.instance.getContext().getPackageName());
        intent.putExtra("screen_save_switch_changed", stateOn);
        DependenceHolder.instance.getContext().sendBroadcast(intent);
    }

    /**
     * Returns false for a null context, otherwise whatever ActivityStarter reports for the launch.
     */
    public static boolean openSettings(Context context) {
        if (context == null) {
            return false;
        }
        Intent intent = new Intent();
        // NEW_TASK lets a non-activity context start the activity, and NO_HISTORY keeps the
        // settings screen out of the history stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ss_type", true);
        intent.setClassName(context, ScreenSaverSettingActivity.class.getName());
        intent.putExtra("from_type", 3);
        return ActivityStarter.startActivity(context, intent);
    }
}
