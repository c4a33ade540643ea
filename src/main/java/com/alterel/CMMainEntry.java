/*
 * Application entry point that sets up each process it starts in. It reads its own process name
 * first. A process whose name contains the crash-feedback suffix only gets the crash handler,
 * through CrashSdkHolder. Every other process stores itself in AppInitializer and runs the main
 * start-up on the main thread: crash handler, persistent service, image caches, cloud config with
 * its receivers and repeating alarm, power trigger, screen saver dependencies and advertising id.
 * The remaining setup then goes to AsyncInitTask on a background thread. startActivity is
 * overridden to give the ad activity a fresh task and to swallow start failures.
 */
package com.alterel;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import com.alterel.base.crash.CrashHandlerSDK;
import com.alterel.base.crash.util.system.ProductId;
import com.alterel.base.crash.util.system.CrashTags;
import com.alterel.base.util.concurrent.BackgroundThread;
import com.alterel.bitloader.BitmapLoaderContext;
import com.alterel.bitmapcache.CacheDirectory;
import com.alterel.bitmapcache.ImageCacheManager;
import com.alterel.gaid.AdvertisingIdFetcher;
import com.alterel.gaid.AdvertisingIdHolder;
import com.alterel.screensave.newscreensaver.UfoViewController;
import com.alterel.screensaver.NotificationReadyChecker;
import com.alterel.util.AssetUtils;
import com.dalnevex.provider.AppInfoProvider;
import com.dalnevex.trigger.AlarmTrigger;
import com.dalnevex.trigger.PowerTrigger;
import com.cmcm.common.kinfoc.KInfocClient;
import com.drarivik.cloudconfig.deepcloudconfig.CloudDataChangeReceiver;
import com.drarivik.cloudconfig.deepcloudconfig.ConfigStore;
import com.drarivik.cloudconfig.deepcloudconfig.EnvChangeReceiver;
import com.drarivik.cloudconfig.deepcloudconfig.PullCloudConfig;
import com.drarivik.cloudconfig.env.AppEnv;
import com.drarivik.cloudconfig.provider.ConfigHolder2;
import com.drarivik.notificationlib.notificationhelper.state.StateHolder;
import com.drarivik.screensavershared.appmonitor.DebugLog;
import com.drarivik.screensavershared.base.launcher.SS5Launcher;
import com.drarivik.screensavershared.dependence.AppDependence;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.drarivik.screensavernew.api.Providers;
import com.ixvatra.security.AppContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;

public class CMMainEntry extends MultiDexApplication {
    /**
     * This is matched with contains, so a name holding the text anywhere, such as
     * "app:crash.feedback", takes the crash-only branch.
     */
    private static String crashProcessSuffix = ":crash.feedback";

    // Reads the process name from /proc, falling back to ActivityManager and the application info.
    private String getProcessName(Context context) {
        BufferedReader cmdlineReader;
        File cmdline = new File("/proc/self/cmdline");
        if (cmdline.exists() && !cmdline.isDirectory()) {
            cmdlineReader = null;
            try {
                cmdlineReader = new BufferedReader(new InputStreamReader(new FileInputStream(cmdline)));
                String cmd = cmdlineReader.readLine();
                // An empty first line falls through: the reader is closed and the ActivityManager
                // lookup is tried next.
                if (!TextUtils.isEmpty(cmd)) {
                    // The cmdline file ends the name with NUL characters, and trim removes every
                    // character at or below a space, so "app:crash.feedback\0" becomes
                    // "app:crash.feedback".
                    String trim = cmd.trim();
                    try {
                        cmdlineReader.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return trim;
                }
                try {
                    cmdlineReader.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } catch (Exception e3) {
                // Read errors are printed and swallowed so the lookup goes on to the fallbacks;
                // throwables that are not Exceptions close the reader and propagate.
                e3.printStackTrace();
                if (cmdlineReader != null) {
                    try {
                        cmdlineReader.close();
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                }
            } catch (Throwable error) {
                if (cmdlineReader != null) {
                    try {
                        cmdlineReader.close();
                    } catch (Exception e5) {
                        e5.printStackTrace();
                    }
                }
                throw error;
            }
        }
        // The running-process list is only checked from API 21 on, and the entry whose pid matches
        // this process wins.
        if (Build.VERSION.SDK_INT >= 21) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
                if (processInfoList != null) {
                    for (ActivityManager.RunningAppProcessInfo appProcess : processInfoList) {
                        if (appProcess.pid == android.os.Process.myPid()) {
                            return appProcess.processName.trim();
                        }
                    }
                    // If the list exists but has no matching pid, the application info's process
                    // name is returned without further search.
                    return getApplicationInfo().processName;
                }
            }
        }
        // This is also reached below API 21, or when the service or the list is null; it uses this
        // Application's own info, not the context argument.
        return getApplicationInfo().processName;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both branches below depend on this name, so the lookup runs before any SDK setup.
        String processName = getProcessName(this);
        Log.v("CMMainEntry", "new process " + processName + " created");
        if (processName.contains(crashProcessSuffix)) {
            // Creates the holder on first use only, then points it at this Application before the
            // crash handler is initialised with it.
            if (CrashSdkHolder.instance == null) {
                CrashSdkHolder.instance = new CrashSdkHolder();
            }
            CrashSdkHolder crashSdkHolder = CrashSdkHolder.instance;
            crashSdkHolder.application = this;
            String channelId = String.valueOf("200001");
            // These are the same crash handler settings as the main branch: a literal channel
            // string, data version 1 and the same product id.
            CrashHandlerSDK.INSTANCE.init(crashSdkHolder.application, "63");
            CrashHandlerSDK.INSTANCE.setChannelIdString(channelId);
            CrashHandlerSDK.INSTANCE.setDataVersionInt(1);
            CrashTags.setProductId(ProductId.OU);
        } else {
            // The instance is created before application is assigned; getInstance does not read
            // application, but every later AppInitializer call here does.
            AppInitializer instance = AppInitializer.getInstance();
            AppInitializer.application = this;
            String channelId2 = String.valueOf("200001");
            CrashHandlerSDK.INSTANCE.init(AppInitializer.application, "63");
            CrashHandlerSDK.INSTANCE.setChannelIdString(channelId2);
            CrashHandlerSDK.INSTANCE.setDataVersionInt(1);
            CrashTags.setProductId(ProductId.OU);
            // Sends "from" = 2, which on API 21 and above makes the service schedule its guard job
            // and its report job.
            PermanentService.startPersistent(AppInitializer.application);
            KInfocClient.getInstance();
            AppContext.setContext(AppInitializer.application);
            // The image loader and the cache classes each take the application context through a
            // field, and the cache directory name is set alongside them.
            BitmapLoaderContext.getInstance().mContext = AppInitializer.application.getApplicationContext();
            ImageCacheManager.setAppContext(AppInitializer.application);
            CacheDirectory.appContext = AppInitializer.application.getApplicationContext();
            CacheDirectory.cacheDirName = "chargemaster";
            // AppEnv needs its context before init, and init must run before getProduct, which the
            // check below reads.
            AppEnv.setApplicationContext(AppInitializer.getContext());
            String channel = String.valueOf(AssetUtils.getChannelId(AppInitializer.getContext()));
            // The channel is the asset-based channel id turned into a string; the product is "cm_"
            // joined to the same name used for the cache directory.
            AppEnv.init(channel, "cm_" + "chargemaster");
            PullCloudConfig instance2 = PullCloudConfig.getInstance();
            // An empty product stops start-up with IllegalAccessError, because the cache key built
            // below depends on it.
            if (TextUtils.isEmpty(AppEnv.getProduct())) {
                throw new IllegalAccessError("PullCloudConfig init error, the prodect is empty, please check...");
            }
            instance2.mContext = AppEnv.getApplicationContext();
            EnvChangeReceiver envChangeReceiver = new EnvChangeReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.LOCALE_CHANGED");
            // If the first registration throws, it is retried once on the application context; a
            // second failure propagates out of onCreate.
            try {
                instance2.mContext.registerReceiver(envChangeReceiver, intentFilter);
            } catch (Exception e) {
                instance2.mContext.getApplicationContext().registerReceiver(envChangeReceiver, intentFilter);
            }
            // The data-change receiver is only registered when AppEnv reports itself initialised.
            if (AppEnv.isInitialized()) {
                CloudDataChangeReceiver cloudDataChangeReceiver = new CloudDataChangeReceiver();
                IntentFilter intentFilter2 = new IntentFilter();
                intentFilter2.addAction("com.drarivik.krcmd.deepcloudconfig.CloudDataChangeReceiver.datachange");
                try {
                    instance2.mContext.registerReceiver(cloudDataChangeReceiver, intentFilter2);
                } catch (Exception e2) {
                    instance2.mContext.getApplicationContext().registerReceiver(cloudDataChangeReceiver, intentFilter2);
                }
            }
            // The key is keyPrefix, then the product, then keySuffix, joined in that order;
            // initialized is set only after the key exists.
            instance2.cacheKey = new StringBuilder(String.valueOf(instance2.keyPrefix)).append(AppEnv.getProduct()).append(instance2.keySuffix).toString();
            instance2.initialized = true;
            // The provider, the store initialisation and the force-offline mark all happen before
            // start is called.
            ConfigHolder2.setProvider(new AppInfoProvider());
            ConfigStore.getInstance().init();
            AppEnv.markForceOffline();
            PullCloudConfig.getInstance().start();
            // Repeating cloud config update every four hours.
            AlarmTrigger alarmTrigger = new AlarmTrigger();
            Context context = AppInitializer.getContext();
            alarmTrigger.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            IntentFilter intentFilter3 = new IntentFilter("com.cmcm.chargemaster.CLOUD_UPDATER");
            // Passing BackgroundThread's handler makes the alarm receiver's onReceive run on that
            // thread instead of the main thread.
            context.registerReceiver(AlarmTrigger.receiver, intentFilter3, null, BackgroundThread.getHandler());
            Intent intent = new Intent();
            intent.setAction("com.cmcm.chargemaster.CLOUD_UPDATER");
            // The same action string ties this PendingIntent to the receiver registered just
            // above.
            alarmTrigger.pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 134217728);
            // The first firing is scheduled one interval after now, not immediately.
            alarmTrigger.alarmManager.setRepeating(1, System.currentTimeMillis() + 14400000L, 14400000L, alarmTrigger.pendingIntent);
            PowerTrigger powerTrigger = new PowerTrigger();
            Context context2 = AppInitializer.getContext();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
            // Power-connected broadcasts are also handled on the background handler.
            context2.registerReceiver(powerTrigger, filter, null, BackgroundThread.getHandler());
            NotificationReadyChecker notificationReadyChecker = new NotificationReadyChecker();
            // Only the first checker set in this process is kept; later calls leave it in place.
            if (StateHolder.checker == null) {
                StateHolder.checker = notificationReadyChecker;
            }
            AppDependence appDependence = new AppDependence();
            // The same first-wins rule applies here; a repeat only logs that the process is
            // treated as single-process.
            if (DependenceHolder.instance == null) {
                DependenceHolder.instance = appDependence;
            } else {
                DebugLog.debug("ScreenSaverSharedDepend", "initialized in the same process more than once, regarded as single-process app");
            }
            DebugLog.debug("ScreenSaverSharedDepend", "shared instance initialized in process: " + android.os.Process.myPid());
            // The view controller is replaced on every call, unlike the two holders above.
            Providers.viewController = new UfoViewController();
            SS5Launcher.getInstance();
            AdvertisingIdHolder instance3 = AdvertisingIdHolder.getInstance();
            // The advertising id is fetched on a separate, unnamed thread only while the holder
            // has none.
            if (TextUtils.isEmpty(instance3.advertisingId)) {
                new Thread(new AdvertisingIdFetcher(instance3)).start();
            }
            // The remaining SDK setup runs on its own thread so onCreate returns without waiting;
            // nothing joins that thread.
            Thread thread = new Thread(new AsyncInitTask(instance));
            thread.setName("cm_async_init");
            // 5 is Java's normal thread priority.
            thread.setPriority(5);
            thread.start();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // A null intent, or one without an explicit component, never counts as the ad activity;
        // only an exact class-name match does.
        boolean isAdMobStartInActivity = intent != null && (intent.getComponent() != null ? TextUtils.equals(intent.getComponent().getClassName(), "com.google.android.gms.ads.AdActivity") : false);
        // The ad activity is started in a new, cleared task.
        if (isAdMobStartInActivity) {
            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from an application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent != null) {
                intent = intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
        }
        // Any exception from starting, including one caused by a null intent, is printed and
        // swallowed, so callers get no failure signal.
        try {
            super.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
