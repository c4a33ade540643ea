/*
 * A full-screen activity shown over the keyguard that hosts a two-page pager: page 0 is a dismiss
 * page and page 1, the main feed, is selected at start. Swiping to page 0 finishes the activity.
 * The static launchScreenSaver decides whether to refuse a start, retry it later, forward new
 * start flags to the running instance through MessageDispatcher, or start the activity with the
 * flags as intent extras. The static currentInstance, hash and launchHandler are shared with those
 * static methods, and onDestroy clears them only in the instance whose hashCode still equals hash.
 * Lifecycle callbacks append markers to traceLog and send timing reports.
 */
package com.drarivik.screensavernew4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alterel.bitloader.map.ArrayMap;
import com.alterel.theme.lockscreen.chargemaster.R;
import com.cmcm.locker.sdk.notificationhelper.impl.util.ActivityHelper;
import com.drarivik.animcache.AnimationHolder;
import com.drarivik.animcache.DynamicManager;
import com.drarivik.animcache.RemoteResource;
import com.drarivik.animcache.ServiceFlags;
import com.drarivik.animcache.stats.LoadTimeStats;
import com.drarivik.launcher.LauncherMainActivity;
import com.drarivik.screensavernew3.feed.dispatch.FeedDataManager;
import com.drarivik.screensavernew.FingerprintAuthHelper;
import com.drarivik.screensavernew.FragmentListPagerAdapter;
import com.drarivik.screensavernew.business.AdTaskTrigger;
import com.drarivik.screensavernew.report.ReportManager;
import com.drarivik.screensavernew.report.event.ScreenTimeoutReport;
import com.drarivik.screensavernew.ui.fragment.LazyFragment;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.drarivik.screensavernew.util.ScreenSaverUtils;
import com.talvelor.report.ChargeActReport;
import com.drarivik.screensavernew3.feed.report.ChargeNotifyReport;
import com.drarivik.screensavernew3.feed.report.StartFailReport;
import com.drarivik.screensavernew3.feed.report.StartTimeReport;
import com.drarivik.screensavernew3.feed.ui.ScreenSaver3ViewPager;
import com.drarivik.screensavernew3.feed.ui.fragment.DismissFragment;
import com.drarivik.screensavernew3.feed.ui.fragment.ScreenSaverNewFragment;
import com.drarivik.screensavershared.base.EventRecord;
import com.drarivik.screensavershared.base.ScreenStateRecorder;
import com.drarivik.screensavershared.base.StringBufferHolder;
import com.drarivik.screensavershared.base.UploadReporter;
import com.drarivik.screensavershared.base.launcher.LaunchRequest;
import com.drarivik.screensavershared.base.launcher.SSBroadcastReceiver;
import com.drarivik.screensavershared.base.launcher.SSStatusRecorder;
import com.drarivik.screensavershared.base.launcher.ScreenSaver4Launcher;
import com.drarivik.screensavershared.base.message.MessageDispatcher;
import com.drarivik.screensavershared.base.message.MessageListener;
import com.drarivik.screensavershared.base.message.SSMessage;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.drarivik.screensavershared.dependence.ScreenSaverSharedCache;
import com.ixvatra.security.AppContext;
import com.talvelor.service.chargingdetector.chargemaster.ChargeMasterHelper;
import com.talvelor.util.AppUtils;
import com.talvelor.util.PackageChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ScreenSaver4Activity extends FragmentActivity implements ViewPager.OnPageChangeListener, MessageListener {
    /**
     * HomeWatcherReceiver also logs under this tag.
     */
    static final String TAG = "ss_launch:SS4Activity";
    /**
     * Set in onCreate. onDestroy clears it only when the destroyed instance's hashCode equals
     * hash, so destroying an older instance does not unset a newer one.
     */
    private static ScreenSaver4Activity currentInstance = null;
    /**
     * Bit flags from the last setStartReason call. Because the field is static, getReasonCode and
     * getSourceType read the value from the latest start, even when they run in a later callback.
     */
    public static int startReason = 0;
    /**
     * hashCode of the most recently created instance, used as the ownership check for static state
     * in onDestroy.
     */
    private static int hash = 0;
    /**
     * Replaced in each onCreate. Messages 10001 (retry, flags in arg1) and 10000 are posted to it,
     * and onDestroy of the owning instance clears and nulls it.
     */
    private static LaunchHandler launchHandler = null;
    /**
     * The application context from AppContext. It is null until the first onCreate, yet
     * launchScreenSaver passes it to FeedDataManager.isScreenOff.
     */
    static Context mContext = null;
    /**
     * True from onCreate until the owning instance is destroyed. onWindowFocusChanged only
     * schedules a relaunch while it is true.
     */
    private static volatile boolean isAlive = false;
    /**
     * launchScreenSaver posts a retry only while this is below 6.
     */
    static int retryCount = 0;
    /**
     * True between onResume and onPause, and exposed through isActivityResumed.
     */
    static boolean isResumed = false;

    /**
     * True only when the last finishScreenSaver call used reason 4; reset on every resume and read by
     * getReportType.
     */
    private static boolean finishedByReason4 = false;
    /**
     * Set in onResume when startFingerprintListening returns 2 on API 23 and above. Together with
     * finishedByReason4 it selects the value of getReportType.
     */
    private static boolean isFingerprintEnabled = false;
    private ScreenSaver3ViewPager viewPager;
    private FragmentManager fragmentManager;
    /**
     * The page-1 fragment. onBackPressed checks its lazy-load state and onPageSelected tells it
     * when it becomes visible or hidden.
     */
    LazyFragment mainFragment;
    private DismissFragment guideFragment;
    /**
     * Must be true for onWindowFocusChanged to post a relaunch.
     */
    public boolean hasWindowFocus = true;
    /**
     * Pager pages in order: index 0 is guideFragment and index 1 is mainFragment. Its size is
     * included in buildErrorReport.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Keys are package names. onStart looks up the launching package here, and
     * isLauncherAppRunning checks whether any of them is installed.
     */
    private ArrayMap<String, Integer> launchingPackages;
    /**
     * Stays null if registration failed, so onDestroy does not try to unregister a receiver that
     * was never registered.
     */
    private BroadcastReceiver homeKeyReceiver = null;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The outside reason code chosen by setStartReason; it is left unchanged when no known flag
     * bit is set.
     */
    public int outsideReason = 0;
    /**
     * Wall-clock milliseconds at the last onResume. onPause turns the elapsed time into whole
     * seconds.
     */
    private long mShowTime = 0L;
    /**
     * Starts at -1. onStop scrolls the pager back to page 1 only when this is above 1.
     */
    private volatile int selectedPageState = -1;
    /**
     * Counts relaunches scheduled while the screen is on, so onWindowFocusChanged stops after the
     * count reaches 5. It is reset to 1 whenever focus is lost with the screen off.
     */
    private int mCount = 1;
    /**
     * While true, onBackPressed ignores the back key.
     */
    private boolean isPaused = false;
    /**
     * Set by onUserLeaveHint and by losing focus with the screen off. While it is true,
     * launchScreenSaver starts a new intent instead of forwarding flags to this instance.
     */
    public boolean isLeaving = false;
    /**
     * Sampled in onResume. onPause sends its reports only when the screen was on at resume.
     */
    private boolean isScreenOn = false;
    private boolean isFirstFocus = true;
    private boolean isFirstResume = true;
    /**
     * Read in onResume and cleared in onPause after a timed report. When it is true, getSourceType
     * returns 4.
     */
    private boolean isSpecialMode = false;
    private ImageView imageView1;
    private ImageView imageView2;
    /**
     * Built only by getImageViews. onDestroy releases its drawables.
     */
    private ImageView[] imageViewArray;

    /**
     * Lifecycle markers in call order: a normal create-start-resume-pause produces "C_S1_R_P_".
     * The text goes into every buildErrorReport string.
     */
    private StringBuilder traceLog = new StringBuilder();

    // Starts the activity with the default outside reason.
    static void relaunch(Context context, int flags) {
        // 10000 is the same default outside reason that onCreate uses when the extra is missing.
        // setStartReason keeps it only when the flags include 0x2000.
        launchScreenSaver(context, flags, 10000);
    }

    public static void launchFromRequest(Context paramContext, LaunchRequest paramLaunchRequest) {
        // Only the request's flags are used; every request gets the default outside reason.
        launchScreenSaver(paramContext, paramLaunchRequest.mFlags, 10000);
    }

    static void launchScreenSaver(Context paramContext, int paramInt1, int paramInt2) {
        // If the user was present recently, the start is refused outright and reported as start
        // failure reason 9.
        boolean bool = SSStatusRecorder.isUserPresentRecently();
        if (bool) {
            Log.d(TAG, "Start SS4 Activity failed - user present");
            ChargeMasterHelper.getLogger();
            new StartFailReport().withReason((byte) 9).send(false);
        } else if ((currentInstance != null) && (currentInstance.isFinishing())) {
            // While the previous instance is still finishing, nothing is started. With flag bit 1
            // set and a handler present, message 10001 with the flags in arg1 is posted to retry
            // after 500 ms; otherwise the request is dropped.
            if (launchHandler != null && retryCount < 6 && (paramInt1 & 1) != 0) {
                launchHandler.sendMessageDelayed(launchHandler.obtainMessage(10001, paramInt1, 0), 500L);
            }
        } else if ((currentInstance != null) && (!currentInstance.isLeaving) && ((paramInt1 & 0x8000000) == 0)
                && ScreenSaver4Activity.class.getName().equals(DependenceHolder.instance.getTopActivityName())) {
            // Already in front: just hand the new reasons to the running instance.
            SSMessage msg = SSMessage.obtain(SSMessage.ID.MSG_UI_UP_TO_DATE);
            // onMessage on the running instance passes arg1 and arg2 to setStartReason, so this
            // path never goes through the intent extras.
            msg.arg1 = paramInt1;
            msg.arg2 = paramInt2;
            MessageDispatcher.getInstance().dispatch(msg);
        } else {
            // Starts with bit 1, 2 or 0x8000000 mark an ad task as pending, but only while the
            // screen is on.
            if (((paramInt1 & 1) != 0)
                    || ((paramInt1 & 2) != 0)
                    || ((paramInt1 & 0x8000000) != 0)) {
                if (SSBroadcastReceiver.isScreenOn) {
                    AdTaskTrigger.triggerPending = true;
                }
            }

            // FLAG_ACTIVITY_NEW_TASK is required when paramContext is not an activity. Excluding
            // the task from recents keeps the screensaver out of the recent-apps list.
            Intent localIntent = new Intent();
            localIntent.setClass(paramContext, ScreenSaver4Activity.class);
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

            // Starts with bit 0x8000000 also skip the forward-to-running-instance branch above, so
            // they always come through here.
            if ((paramInt1 & 0x8000000) != 0) {
                localIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            }

            // onCreate reads these extras back, with defaults of 0 and 10000.
            localIntent.putExtra("reason", paramInt1);
            localIntent.putExtra("outside_reason", paramInt2);
            ActivityHelper.startActivitySafely(paramContext, localIntent);

            StringBufferHolder.getInstance();

            ScreenStateRecorder localScreenStateRecorder = ScreenStateRecorder.getInstance();

            // The start type is 2 with the screen off and 1 with it on. It and mStartTime are
            // recorded only while lastType still holds 100, so only the first start after a
            // recorder reset counts, and recordResult later uses that mStartTime.
            boolean screenOff = FeedDataManager.isScreenOff(mContext);
            int startType;
            if (screenOff)
                startType = 2;
            else {
                startType = 1;
            }

            if (localScreenStateRecorder.lastType == 100) {
                localScreenStateRecorder.lastType = startType;
                localScreenStateRecorder.mStartTime = SystemClock.elapsedRealtime();
            }

            Log.d(TAG, "starting ScreenSaver4Activity");
            ChargeMasterHelper.getLogger();
            // A real start cancels any pending 10001 retry posted by the finishing branch.
            if (launchHandler != null) {
                launchHandler.removeMessages(10001);
            }
        }
    }

    public static void launchWithOutsideReason(Context context, int outsideReason) {
        // 8192 is 0x2000, the first bit setStartReason tests, so the given outsideReason is kept
        // as passed.
        launchScreenSaver(context, 8192, outsideReason);
    }

    /**
     * Does nothing when there is no instance or it is already finishing, so after several calls
     * the first reason stands. Only reason 4 is remembered, through finishedByReason4, which
     * getReportType reads in the onPause that follows.
     */
    public static void finishScreenSaver(int paramInt) {
        if ((currentInstance != null) && (!currentInstance.isFinishing())) {
            Log.d(TAG, "finishActivity");
            finishedByReason4 = paramInt == 4;
            currentInstance.finish();
        }
    }

    public static ScreenSaver4Activity getInstance() {
        // May return null, or an instance that is already finishing.
        return currentInstance;
    }

    @Override
    public final void onMessage(SSMessage paramSSMessage) {
        // MSG_UI_UP_TO_DATE is the only ID this activity registers for, in onCreate.
        if (paramSSMessage.type == SSMessage.ID.MSG_UI_UP_TO_DATE) {
            Log.d(TAG, "up to date");
            setStartReason(paramSSMessage.arg1, paramSSMessage.arg2);
        }
    }

    // Reads the support fragment manager's internal state for crash reports.
    private String getFragmentDebugState() {
        // The result always starts with "@". When every reflective lookup succeeds it reads
        // "@mCurState=<value>|mActive=<value>|mAdded=<value>". If an exception occurs, its message
        // is appended instead, so callers always get a non-null string.
        String state = "@";
        try {
            Object fragments = ReflectUtils.getFieldValue("android.support.v4.app.FragmentActivity", "mFragments", this);
            if (fragments != null) {
                Object host = ReflectUtils.getInheritedFieldValue("mHost", fragments);
                if (host != null) {
                    Object fragmentManager = ReflectUtils.getInheritedFieldValue("mFragmentManager", host);
                    if (fragmentManager != null) {
                        state = state + "mCurState=" + ReflectUtils.getInheritedFieldValue("mCurState", fragmentManager);
                        state = state + "|mActive=" + ReflectUtils.getInheritedFieldValue("mActive", fragmentManager);
                        state = state + "|mAdded=" + ReflectUtils.getInheritedFieldValue("mAdded", fragmentManager);
                        Log.i("ForExeDebug", state);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            state = state + e.getLocalizedMessage();
        }
        return state;
    }

    private String buildErrorReport(Exception paramException) {
        // Example for the message-less exception from onDestroy, with the screen on: "null,
        // trace:C_S1_R_P_S2_D_, listSize:2, @..., screen:on".
        return paramException.getMessage() + ", trace:" + this.traceLog.toString() + ", listSize:" + this.fragments.size() + ", "
                + getFragmentDebugState() + ", screen:" + (FeedDataManager.isScreenOff(AppContext.getContext()) ? "off" : "on");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// The marker is appended before super.onCreate, so later error reports show that creation
    	// had begun.
    	this.traceLog.append("C_");
    	StringBufferHolder.getInstance();
        super.onCreate(savedInstanceState);

        Log.e(TAG, "onCreate:" + this);
        // These flags let the window appear over the keyguard and dismiss it. requestWindowFeature
        // has to run before setContentView, which is why it comes first.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (ScreenSaverSharedCache.getHideTypeNewUser() == 1) {
            int flag;
            // SYSTEM_UI_FLAG_IMMERSIVE exists only from API 19; older devices just hide the
            // navigation bar.
            if (Build.VERSION.SDK_INT >= 19) {
                flag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
            } else {
                flag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }
            getWindow().getDecorView().setSystemUiVisibility(flag);
        }
        setContentView(R.layout.cz);
        getWindow().getDecorView().setBackgroundColor(Color.parseColor("#4D000000"));
        // Must be set here because onDestroy compares its own hashCode with hash before clearing
        // the static state.
        currentInstance = this;
        hash = hashCode();
        Intent localIntent = getIntent();
        if (localIntent != null) {
            setStartReason(localIntent.getIntExtra("reason", 0), localIntent.getIntExtra("outside_reason", 10000));
        }

        mContext = AppContext.getContext();
        this.fragmentManager = getSupportFragmentManager();
        // Each creation replaces the shared handler. Any messages still queued on the old one are
        // not moved over.
        launchHandler = new LaunchHandler((byte) 0);
        isAlive = true;

        findViewById(R.id.qp);
        viewPager = (ScreenSaver3ViewPager) findViewById(R.id.qs);
        viewPager.touchRegionProvider = new FeedColorProvider(this);
        imageView1 = (ImageView) findViewById(R.id.qq);
        imageView2 = (ImageView) findViewById(R.id.qr);
        final int curCode = DependenceHolder.instance.getVersionCode();
        boolean enableDynamicUi = ScreenSaverSharedCache.getDynamicUiSwitch() > 0;
        ServiceFlags.dynamicUiEnabled = enableDynamicUi;
        // Dynamic UI runs only when the shared switch is positive and the version code is above
        // 51670000. Load type 3 then prepares the configured download URL.
        if (enableDynamicUi && curCode > 51670000) {
            DynamicManager.getInstance().setUserTerminal(false);
            DynamicManager manager = DynamicManager.getInstance();
            if (ScreenSaverSharedCache.getDynamicUiLoadType() == 3) {
                boolean onlyWifi = ScreenSaverSharedCache.isDynamicUiDownloadType();
                String url = ScreenSaverSharedCache.getDynamicUiDownloadUrl();
                // Empty URLs and URLs already in infoMap are skipped, so each URL is prepared at
                // most once per DynamicManager instance; onDestroy discards that instance.
                if (!TextUtils.isEmpty(url) && !manager.infoMap.contains(url)) {
                    manager.infoMap.put(url, new RemoteResource(url));
                    new AnimationHolder();
                    // The cache name is the absolute hash of the URL: a hashCode of -42 gives
                    // rootPath/42. Math.abs(Integer.MIN_VALUE) stays negative, so that single hash
                    // yields a name with a minus sign.
                    String cachePath = manager.rootPath + File.separator + Math.abs(url.hashCode());
                    if (new File(cachePath).exists()) {
                        Log.d("LOTTIE", "downloadDynamicInfo: file exist");
                        manager.isInfoValid(manager.infoMap.get(url));
                    } else {
                        manager.statsReporter.reset();
                        LoadTimeStats stats = manager.statsReporter;
                        // 1 records a wifi-only download and 2 records any network.
                        stats.set("isOnlyWifi", onlyWifi ? (byte) 1 : (byte) 2);
                        stats.setHash(url.hashCode());
                        // When the required network is missing, a failed load is recorded with
                        // error "wifi_miss" or "net_miss" and reported. The stats are then reset
                        // so the next attempt starts clean.
                        if (onlyWifi && !AppUtils.isWifiConnected(AppContext.getContext())) {
                            manager.statsReporter.computeLoadTime().markFailed().setError("wifi_miss");
                            ReportManager.getInstance().report(manager.statsReporter);
                            manager.statsReporter.reset();
                        } else if (!onlyWifi && !AppUtils.isNetworkAvailable(AppContext.getContext())) {
                            manager.statsReporter.computeLoadTime().markFailed().setError("net_miss");
                            ReportManager.getInstance().report(manager.statsReporter);
                            manager.statsReporter.reset();
                        } else {
                            // Stamps the start of the load; computeLoadTime on the failure paths
                            // measures from this value.
                            manager.statsReporter.startTime = System.currentTimeMillis();
                            Log.d("LOTTIE", "downloadDynamicInfo: startDownload:" + url);
                            new StringBuilder().append(manager.rootPath).append(File.separator).append(Math.abs(url.hashCode()));
                        }
                    }
                }
            }
        }

        // Every creation overwrites the stored guide style with 3.
        ScreenSaverPrefs.getInstance(mContext).putInt("ss3_horizon_new_user_guide_last_style", 3);
        mainFragment = new ScreenSaverNewFragment();
        guideFragment = new DismissFragment();
        // Order matters: the pager opens on index 1 (mainFragment), and swiping to index 0 selects
        // the DismissFragment, which makes onPageSelected finish the activity.
        this.fragments.add(guideFragment);
        this.fragments.add(mainFragment);
        viewPager.setAdapter(new FragmentListPagerAdapter(this.fragmentManager, fragments));
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(1);
        // The main fragment gets the pager so it can work with paging directly.
        if (mainFragment instanceof ScreenSaverNewFragment) {
            ((ScreenSaverNewFragment) mainFragment).viewPager = viewPager;
        }

        ScreenSaver4Launcher.getInstance();
        // A snapshot taken once per creation; onStart and isLauncherAppRunning both read it.
        launchingPackages = ScreenSaver4Launcher.getConfrontationMap();
        if (homeKeyReceiver == null) {
            homeKeyReceiver = new HomeWatcherReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            try {
                // The receiver is registered on the application context, not the activity, so it
                // stays registered until onDestroy unregisters it.
                mContext.registerReceiver(homeKeyReceiver, filter);
                Log.d(TAG, "register the home key receiver!");
            } catch (Exception e) {
                homeKeyReceiver = null;
            }
        }

        // Paired with removeListener in onDestroy, so the dispatcher does not keep a destroyed
        // instance.
        MessageDispatcher.getInstance().addListener(SSMessage.ID.MSG_UI_UP_TO_DATE, this);
        ScreenStateRecorder recorder = ScreenStateRecorder.getInstance();
        // isSpecialMode is still false here because only onResume sets it, so the type recorded at
        // creation is 1, 2 or 3 and never 4.
        byte type = getSourceType(startReason);
        // initialType and mCreateTime are recorded only while initialType still holds 100.
        // recordResult computes create_time as mCreateTime minus mStartTime.
        if (recorder.initialType == 100) {
            recorder.initialType = type;
            recorder.mCreateTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent's extras are not applied here. Start-reason updates for a running
        // instance arrive through onMessage instead.
        traceLog.append("N_");
        StringBufferHolder.getInstance();
        super.onNewIntent(intent);
        Log.d(TAG, "onNewIntent");
    }

    @Override
    protected void onStart() {
        traceLog.append("S1_");
        StringBufferHolder.getInstance();
        // An IllegalStateException from super.onStart is caught, so start-up continues past it.
        try {
            super.onStart();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            new RuntimeException(buildErrorReport(e));
        }
        Log.d(TAG, "onStart");
        this.isLeaving = false;
        // Needs three things: the confrontation switch equals 1, some package in launchingPackages
        // is installed, and the launching package is in that map. Message 10000 is then posted
        // after 500 ms, and onResume removes it once the screen is on.
        if (isScreenSaverEnabled() && launchHandler != null && isLauncherAppRunning()) {
            String launchingPack = DependenceHolder.instance.getLaunchingPackage();
            // A null or empty launching package counts as not listed.
            boolean inConfrontationList = !TextUtils.isEmpty(launchingPack) ? launchingPackages.containsKey(launchingPack) : false;
            if (inConfrontationList) {
                launchHandler.sendMessageDelayed(launchHandler.obtainMessage(10000), 500L);
            }
        }
    }

    @Override
    protected void onResume() {
        // Cleared first so that back presses are accepted as soon as the activity resumes.
        isPaused = false;
        traceLog.append("R_");
        StringBufferHolder.getInstance();
        try {
            super.onResume();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            new RuntimeException(buildErrorReport(e));
        }
        Log.d(TAG, "onResume");
        mShowTime = System.currentTimeMillis();
        isResumed = true;
        // Reset on each showing so that a finish reason or fingerprint state from an earlier
        // showing does not leak into this one's report.
        finishedByReason4 = false;
        isFingerprintEnabled = false;
        isSpecialMode = DependenceHolder.instance.isSpecialMode();

        isScreenOn = !FeedDataManager.isScreenOff(mContext);

        // Removes a pending 10000 relaunch only when the screen is on; with the screen off it
        // stays queued.
        if ((launchHandler != null) && isScreenOn) {
            launchHandler.removeMessages(10000);
            if (isFirstResume) {
                isFirstResume = false;
            }
        }

        // If the lock is disabled, the activity finishes with reason 9 right after resuming.
        if (!DependenceHolder.instance.isLockEnabled()) {
            finishScreenSaver(9);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only a result of 2 counts as fingerprint enabled.
            isFingerprintEnabled = (FingerprintAuthHelper.getInstance().startFingerprintListening() == 2);
        }

        // Finishes the launcher activity whenever one exists while the screensaver resumes.
        if (LauncherMainActivity.instance != null) {
            LauncherMainActivity.instance.finish();
        }
    }

    @Override
    protected void onPause() {
        isPaused = true;
        traceLog.append("P_");
        StringBufferHolder.getInstance();
        long now = System.currentTimeMillis();
        // Whole seconds shown. For example, resumed at 10000 ms and paused at 12500 ms gives s =
        // 2, so the reports below are sent. A showing under one second gives 0 and only the
        // source-5 ChargeActReport is sent.
        long s = (now - mShowTime) / 1000L;
        if (s > 0 && isScreenOn) {
            new ChargeActReport().setSource(getSourceType(startReason)).send(true);
            ReportManager reportManager = ReportManager.getInstance();
            ScreenSaverUtils.doNothing();
            // A type-1 timeout report goes out on every qualifying pause.
            ScreenTimeoutReport timeOut = new ScreenTimeoutReport(mContext, (byte) 1,
                    getReportType(), (int) s, getReasonCode(startReason));
            reportManager.report(timeOut);
            // A type-3 report goes out once per install: the preference is set right after the
            // first one is sent.
            boolean varFirst = ScreenSaverPrefs.getInstance(mContext).getBoolean("first_report_screen_saver_key", false);
            if (!varFirst) {
                ReportManager firstReportManager = ReportManager.getInstance();
                ScreenSaverUtils.doNothing();
                ScreenTimeoutReport timeOut1 = new ScreenTimeoutReport(mContext, (byte) 3,
                        getReportType(), (int) s, getReasonCode(startReason));
                firstReportManager.report(timeOut1);
                ScreenSaverPrefs.getInstance(mContext).putBoolean("first_report_screen_saver_key", true);
            }
            long nowtime = ScreenSaverUtils.lastCheckTime;
            if (nowtime > 0) {
            	int t = (int) ((now - nowtime) / 1000);
            }
            ScreenSaverUtils.flagOne = true;
            new ChargeNotifyReport().withOp((byte) 1).send(false);
            boolean ss = DependenceHolder.instance.isSpecialMode();
        	// Cleared after a timed report; the next onResume reads it again.
        	this.isSpecialMode = false;
        } else {
        	if(isScreenOn){
        		new ChargeActReport().setSource((byte) 5).send(true);
        	}
        }

        // The reports above run before super.onPause.
        super.onPause();
        Log.d(TAG, "onPause");
        isResumed = false;
        FingerprintAuthHelper helper = FingerprintAuthHelper.getInstance();
        // Cancels the fingerprint listening started in onResume and drops the signal, so the next
        // resume starts a fresh session.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (helper.cancellationSignal != null)) {
            Log.d(FingerprintAuthHelper.TAG, "cancelFingerPrintListener");
            helper.cancellationSignal.cancel();
            helper.cancellationSignal = null;
        }
    }

    @Override
    protected void onStop() {
        traceLog.append("S2_");
        StringBufferHolder.getInstance();
        super.onStop();
        Log.d(TAG, "onStop");
        DependenceHolder.instance.recordTime("screen_pre_destroy_time", System.currentTimeMillis());
        // If a page above 1 was recorded, the pager animates back to the main page before the
        // activity returns.
        if ((selectedPageState > 1) && (this.viewPager != null)) {
            this.viewPager.setCurrentItem(1, true);
        }
    }

    @Override
    protected void onDestroy() {
        // Set first, so that back presses are ignored from here on.
        isPaused = true;
        traceLog.append("D_");
        StringBufferHolder.getInstance();
        try {
            super.onDestroy();
        } catch (IllegalStateException e) {
            new RuntimeException(buildErrorReport(e));
            e.printStackTrace();
        }

        // new RuntimeException() has no message, so the report begins with "null" and then carries
        // the full lifecycle trace.
        Log.e(TAG, "onDestroy:" + this + "\n" + buildErrorReport(new RuntimeException()));
        // The static state is cleared only when this instance is the latest one created. An older
        // instance destroyed after a newer one was created leaves isAlive, launchHandler and
        // currentInstance alone.
        if (hashCode() == hash) {
            isAlive = false;
        }
        // Records when the screensaver was dismissed on the elapsed-realtime clock, separate from
        // the wall-clock time recorded below.
        ScreenSaver4Launcher.getInstance().dismissTime = SystemClock.elapsedRealtime();
        DependenceHolder.instance.recordTime("screen_pre_destroy_time", System.currentTimeMillis());

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        if (launchHandler != null && hashCode() == hash) {
            launchHandler.removeCallbacksAndMessages(null);
            launchHandler = null;
        }
        // homeKeyReceiver is nulled only after unregistering succeeds. If unregistering throws,
        // the exception is only printed.
        if (homeKeyReceiver != null) {
            try {
                mContext.unregisterReceiver(homeKeyReceiver);
                homeKeyReceiver = null;
                Log.d(TAG, "unregister the home key receiver!");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (viewPager != null) {
            // Detaching the listener first stops onPageSelected from running on a torn-down
            // activity.
            viewPager.setOnPageChangeListener(null);
            viewPager = null;
        }
        // Sends the start-time report and resets the shared recorder, so the next launch records
        // fresh timestamps.
        recordResult();
        UploadReporter.getInstance();
        UploadReporter.reportAsync((byte) 2);
        if (hashCode() == hash) {
            currentInstance = null;
        }

        Log.d(TAG, "solveInputMethodManagerLeakViewContext: " + DependenceHolder.instance.getLeakViewContext());
        Log.d(TAG, "solveInputMethodManagerLeakNextServedViewContext: " + DependenceHolder.instance.getLeakNextServedContext());

        // Unlike the static fields above, this teardown is not guarded by the hash check. Every
        // destroyed instance clears the shared DynamicManager maps and drops its static instance.
        MessageDispatcher.getInstance().removeListener(SSMessage.ID.MSG_UI_UP_TO_DATE, this);
        DynamicManager manager = DynamicManager.getInstance();
        manager.setUserTerminal(true);
        manager.infoMap.clear();
        manager.viewMap.clear();
        manager.lottieInfoMap.clear();
        DynamicManager.instance = null;
        // The array exists only if getImageViews was called. Clearing the drawables releases the
        // images held by the two views.
        if (imageViewArray != null && imageViewArray.length >= 2) {
            if (imageViewArray[0] != null) {
                imageViewArray[0].setImageDrawable(null);
                imageViewArray[0] = null;
            }
            if (imageViewArray[1] != null) {
                imageViewArray[1].setImageDrawable(null);
                imageViewArray[1] = null;
            }
            imageViewArray = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle paramBundle) {
        // Like onStart, an IllegalStateException from super is caught and the callback continues.
        traceLog.append("I_");
        StringBufferHolder.getInstance();
        try {
            super.onSaveInstanceState(paramBundle);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            new RuntimeException(buildErrorReport(e));
        }
        Log.d(TAG, "onSaveInstanceState");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Adds "RI_" to the trace so that restores show up in error reports.
        traceLog.append("RI_");
        StringBufferHolder.getInstance();
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void finish() {
        try {
            super.finish();
        } catch (NullPointerException e) {
            e.printStackTrace();
            traceLog.append("F2_");
        }
    }

    @Override
    public void onWindowFocusChanged(boolean paramBoolean) {
        super.onWindowFocusChanged(paramBoolean);
        Log.d(TAG, "onWindowFocusChanged(" + paramBoolean + ")");

        if (paramBoolean) {
            this.hasWindowFocus = true;
        }

        // The leave and relaunch logic below runs only when the confrontation switch equals 1.
        if (isScreenSaverEnabled()) {
            boolean bool = !FeedDataManager.isScreenOff(mContext);
            // Losing focus with the screen off marks the screensaver as leaving.
            if ((!paramBoolean) && (!bool)) {
                this.isLeaving = true;
            }

            // Worked example with the screen on and mCount at 1: the first four focus losses each
            // post message 10000 after 200 ms while mCount climbs to 5, and the fifth loss posts
            // nothing. With the screen off, mCount is reset to 1 and every loss posts.
            if ((!paramBoolean) && (isAlive)) {
                Log.d(TAG, "checkIfNeedRestart");
                boolean screenOn = !FeedDataManager.isScreenOff(mContext);
                if (!screenOn) {
                    mCount = 1;
                }
                if (isLauncherAppRunning() && !isFinishing() && hasWindowFocus) {
                    if (!screenOn || mCount < 5) {
                        launchHandler.sendMessageDelayed(launchHandler.obtainMessage(10000), 200L);
                    }

                    if (screenOn) {
                        mCount = mCount + 1;
                    }
                }
            }

            // isLeaving is cleared only after the relaunch check, so regaining focus undoes a
            // leave mark set earlier.
            if (paramBoolean) {
                this.isLeaving = false;
            }
        }

        // isFirstFocus is cleared on the first gain of focus.
        if ((isFirstFocus) && (paramBoolean)) {
            isFirstFocus = false;
        }
    }

    @Override
    protected void onUserLeaveHint() {
        // Setting isLeaving makes the next launchScreenSaver start a new intent instead of
        // forwarding flags to this instance.
        this.isLeaving = true;
        super.onUserLeaveHint();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Argument and state exceptions from touch dispatch are swallowed and marked "DT1_" or
        // "DT2_". The event is then reported as consumed by returning true.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            traceLog.append("DT1_");
            e.printStackTrace();
            new RuntimeException(buildErrorReport(e));
        } catch (IllegalStateException e) {
            traceLog.append("DT2_");
            e.printStackTrace();
            new RuntimeException(buildErrorReport(e));
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while paused, and also when the main fragment has loaded its data and
        // uses lazy mode.
        if (isPaused) {
            return;
        }
        LazyFragment lastFragment = mainFragment;
        if (lastFragment != null && lastFragment.dataLoaded && lastFragment.useLazy()) {
            return;
        }
        // super usually finishes already, making finishScreenSaver(2) a no-op. It matters when super
        // only pops a fragment back-stack entry.
        if (ScreenSaverUtils.isBackKeyEnabled()) {
            try {
                traceLog.append("B_");
                StringBufferHolder.getInstance();
                super.onBackPressed();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                new RuntimeException(buildErrorReport(e));
            }

            finishScreenSaver(2);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public final void onPageSelected(int arg0) {
        // After onDestroy the pager is null; selecting a page then finishes the activity with
        // reason 1001.
        if (viewPager != null) {
            Fragment fragment = ((FragmentListPagerAdapter) viewPager.getAdapter()).getItem(arg0);
            // The dismiss page finishes the activity with reason 3.
            if (fragment instanceof DismissFragment) {
                finishScreenSaver(3);
            }
            // A LazyFragment page records state 1 and asks mainFragment to load if visible. Any
            // other page tells mainFragment it is hidden.
            if (fragment instanceof LazyFragment) {
                int last = selectedPageState;
                selectedPageState = 1;
                mainFragment.loadIfVisible();
            } else {
            	mainFragment.dispatchInvisible();
                Log.d("LOTTIE", "onLeave");
            }
        } else {
            Log.d(TAG, "vp == null");
            selectedPageState = 1;
            finishScreenSaver(1001);
        }
    }

    // Maps the start flags to the outside reason code used in reports.
    private void setStartReason(int paramInt, int paramInt2) {
        // Bits are tested in priority order, and the first match wins. Flags 0x2003 keep
        // paramInt2. Flags 3 give 102, because bit 1 is tested before bit 2. Flags 0x18 give 100,
        // because 0x10 is tested before 8. Flags with none of these bits leave outsideReason
        // unchanged.
        Log.d(TAG, "startReason = " + Integer.toBinaryString(paramInt) + ", outsideReason = " + paramInt2);
        startReason = paramInt;
        if ((paramInt & 0x2000) != 0) {
            this.outsideReason = paramInt2;
            return;
        }
        if ((paramInt & 1) != 0) {
            this.outsideReason = 102;
            return;
        }
        if ((paramInt & 2) != 0) {
            this.outsideReason = 107;
            return;
        }
        if (((paramInt & 0x10) != 0) || ((paramInt & 0x100000) != 0)) {
            this.outsideReason = 100;
            return;
        }
        if ((paramInt & 8) != 0) {
            this.outsideReason = 101;
        }
    }

    private static byte getReasonCode(int paramInt) {

        // Bit 0x10 takes priority, with special mode overriding its sub-bits. For example, 0x11
        // gives 1, or 3 in special mode. 0x10 alone falls through to 100. 0x18 also gives 100,
        // because the bit-8 branch is not reached.
        if ((paramInt & 0x10) != 0) {
            if (DependenceHolder.instance.isSpecialMode()) {
                return 3;
            }

            if ((paramInt & 1) != 0) {
                return 1;
            }
            if ((paramInt & 2) != 0) {
                return 2;
            }

            if ((paramInt & 4) != 0) {
                return 4;
            }
        } else if ((paramInt & 8) != 0) {
            // Under bit 8, bit 0x1000000 selects the first code of each pair: 0x1000009 gives 5
            // and 9 gives 6. For bit 2, 0x100000A gives 7 and 0xA gives 8. Bit 8 alone gives 100.
            if ((paramInt & 1) != 0) {
                if ((paramInt & 0x1000000) != 0) {
                    return 5;
                }
                return 6;
            }
            if ((paramInt & 2) != 0) {
                if ((paramInt & 0x1000000) != 0) {
                    return 7;
                }
                return 8;
            }

        }

        return 100;
    }

    private byte getSourceType(int startReason) {
        byte type;
        // Special mode outranks the flags. Otherwise bit 1 is tested before bit 2, so flags 3 give
        // 1, and a start with neither bit gives 3.
        if (isSpecialMode) {
            type = 4;
        } else if ((startReason & 1) != 0) {
            type = 1;
        } else if ((startReason & 2) != 0) {
            type = 2;
        } else {
            type = 3;
        }
        return type;
    }

    private static byte getReportType() {
        byte type;
        // With fingerprint listening on, a reason-4 finish gives 3 and any other outcome gives 1.
        // Without fingerprint the result is 2. finishedByReason4 is read here before the next
        // onResume resets it.
        if (isFingerprintEnabled) {
            if (finishedByReason4) {
                type = 3;
            } else {
                type = 1;
            }
        } else {
            type = 2;
        }
        return type;
    }

    private void recordResult() {
        String hashStr = String.valueOf(hashCode());
        StringBufferHolder.getInstance();
        ScreenStateRecorder recorder = ScreenStateRecorder.getInstance();
        long chargeTime = 0L;
        byte pendingType = 0;
        EventRecord event;
        // The first recorded event supplies the charge timestamp and the broadcast type. With no
        // events, both stay 0.
        if (recorder.events.size() > 0) {
            if ((event = recorder.events.get(0)) != null) {
                chargeTime = event.timestamp;
                pendingType = event.type;
            }
        }
        long launchTime = 0L;
        // Each duration is 0 unless both of its endpoints are positive. Example: event at 1000,
        // mStartTime 1300 and mCreateTime 1450 give launch_time 300 and create_time 150.
        if (chargeTime > 0 && recorder.mStartTime > 0) {
            launchTime = recorder.mStartTime - chargeTime;
        }
        long createTime = 0L;
        if (recorder.mStartTime > 0 && recorder.mCreateTime > 0) {
            createTime = recorder.mCreateTime - recorder.mStartTime;
        }
        StartTimeReport report = new StartTimeReport();
        report.addParam("report_id", hashStr);
        report.addParam("resource", String.valueOf((byte) recorder.initialType));
        report.addParam("broadcast_type", String.valueOf(pendingType));
        int startType;
        // Start types: pendingType 1 gives 1 or 2, otherwise 3 or 4. The lower value of each pair
        // is used when lastType is 1.
        if (recorder.pendingType == 1) {
            startType = recorder.lastType == 1 ? 1 : 2;
        } else {
            startType = recorder.lastType == 1 ? 3 : 4;
        }
        report.addParam("start_type", String.valueOf(startType));
        report.addParam("launch_time", String.valueOf(launchTime));
        report.addParam("create_time", String.valueOf(createTime));
        report.send(true);
        // The recorder is reset after sending, so the next launch records its own start and create
        // times.
        recorder.reset();
    }

    private boolean isLauncherAppRunning() {
        boolean isRunning = false;

        // This checks only whether a package is installed, not whether it is running. It returns
        // true as soon as any key in launchingPackages is installed, and false for an empty map.
        for (String launchingApp : launchingPackages.keySet()) {
            if (PackageChecker.isPackageInstalled(mContext, launchingApp)) {
                isRunning = true;
                break;
            }
        }

        return isRunning;
    }

    private static boolean isScreenSaverEnabled() {
        boolean isEnabled = false;

        // Only a switch value of exactly 1 enables the confrontation checks.
        if (1 == ScreenSaverSharedCache.getConfrontationSwitch()) {
            isEnabled = true;
        }

        return isEnabled;
    }

    public static boolean isActivityResumed() {
        // Reads the static flag, so it answers for whichever instance resumed or paused last.
        return isResumed;
    }

    public final ImageView[] getImageViews(){
        // Each call builds a new array holding the two views found in onCreate. That array is the
        // one onDestroy later clears.
        imageViewArray = new ImageView[2];
        imageViewArray[0] = imageView1;
        imageViewArray[1] = imageView2;
        return imageViewArray;
    }
}
