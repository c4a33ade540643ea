/*
 * Singleton that builds the SS5 cover once and decides, per launch request, whether to show it,
 * hide it or close it. onLaunch takes the start path on flag 0x2000000 and the finish path on
 * 0x4000000. Starting passes through the scene check, then shouldShowScreenSaver (policy gates),
 * then startSS5 (foreground app, game and page filters), and finally posts StartSS5Task. Every
 * view change runs as a task posted to the main-looper handler, and those tasks read
 * screenSaverView and touchController from this instance.
 */
package com.drarivik.screensavershared.base.launcher;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alterel.AppInitializer;
import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.minisite.MiniSiteHelper;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.drarivik.screensavernew.util.ScreenSaverUtils;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.drarivik.screensavershared.dependence.ScreenSaverSharedCache;
import com.drarivik.screensavershared.mutual.MutualJudge;
import com.drarivik.ss5.BackKeyListenerRegistry;
import com.drarivik.ss5.CoverController;
import com.drarivik.ss5.CoverEventListenerRegistry;
import com.drarivik.ss5.CoverSwipeListener;
import com.drarivik.ss5.WindowCoverHost;
import com.drarivik.screensaver.ui.AbstractRunnable;
import com.drarivik.screensaver.ui.DefaultCallbacks;
import com.drarivik.screensaver.ui.LockScreenController;
import com.drarivik.screensaver.ui.ScrollableView;
import com.drarivik.screensaver.ui.TouchFrameLayout;
import com.drarivik.screensaver.ui.WallpaperWidget;
import com.ixvatra.security.AppContext;
import com.talvelor.util.KeyguardUtils;

public class SS5Launcher implements SSLaunchListener {
    private static SS5Launcher instance;

    /**
     * Elapsed-realtime millis of the last dismissal; this class never writes it, and while it is 0
     * the one-second suppression in shouldShowScreenSaver is off.
     */
    public long lastDismissTime = 0L;
    /**
     * Shared with the posted tasks, which use it on the main thread.
     */
    public CoverController screenSaverView = null;

    /**
     * Main-looper handler; every task that touches the cover is posted through it.
     */
    private Handler handler;

    /**
     * Must come before touchController, since field initializers run in source order and the host
     * is given this listener.
     */
    private final View.OnKeyListener keyListener = new SS5KeyListener(this);
    WindowCoverHost touchController = new WindowCoverHost(AppContext.getContext(), keyListener);

    /**
     * Creates the controller around the window host and builds its view tree; if inflating the
     * layout throws, the whole process is killed.
     */
    private SS5Launcher() {
        this.handler = new Handler(Looper.getMainLooper());

        this.screenSaverView = new CoverController(AppContext.getContext(), touchController);
        // Build the cover's views once, then attach them to the window host
        CoverController controller = this.screenSaverView;
        controller.swipeListener = new CoverSwipeListener(controller, (byte) 0);
        // The view tree is built only while coverFrame is null, so an already built controller
        // keeps its views.
        if (controller.coverFrame == null) {
            try {
                controller.coverFrame = (TouchFrameLayout) View.inflate(controller.mContext, R.layout.ss5_cover_layout, null);
            } catch (Exception e) {
                e.printStackTrace();
                new StringBuilder("process exit by ").append(e.getMessage());
                Process.killProcess(Process.myPid());
            }
            controller.coverBackground = new View(controller.mContext);
            controller.systemBarView = new View(controller.mContext);
            controller.systemBarView.setVisibility(View.GONE);
            controller.coverView = controller.coverFrame.findViewById(R.id.ss5_cover_content);
            controller.scrollView = (ScrollableView) controller.coverFrame.findViewById(R.id.ss5_scrollable_view);
            controller.coverUi = new LockScreenController(controller.scrollView, controller.coverFrame);
            controller.coverPanel = new DefaultCallbacks();
            // Page changes on the scroll view go to the same swipe listener created above.
            controller.scrollView.screenChangeListener = controller.swipeListener;
            controller.wallpaperWidget = (WallpaperWidget) controller.coverFrame.findViewById(R.id.ss5_wallpaper_widget);
            controller.backKeyListeners = new BackKeyListenerRegistry();
            controller.coverEventListeners = new CoverEventListenerRegistry();
            // The lock-screen UI, the panel and the wallpaper widget each get the controller's
            // events through addListener.
            controller.addListener(controller.coverUi);
            controller.addListener(controller.coverPanel);
            controller.addListener(controller.wallpaperWidget);
        }
        // The views start hidden before they go to the window host. The layers are stacked with the cover at
        // 0, the placeholder at 1 and the hidden view at 2.
        controller.hideAllCover();
        controller.windowHost.attachToWindow(controller.coverFrame, 0);
        controller.windowHost.attachToWindow(controller.coverBackground, 1);
        controller.windowHost.attachToWindow(controller.systemBarView, 2);
    }

    /**
     * Lazy singleton: the lock and second null check keep two threads from both running the
     * constructor.
     */
    public static SS5Launcher getInstance() {
        if (instance == null) {
            synchronized (SS5Launcher.class) {
                if (instance == null) {
                    instance = new SS5Launcher();
                }
            }
        }

        return instance;
    }

    @Override
    public void onLaunch(final LaunchRequest request) {
        // Start takes priority: if both 0x2000000 and 0x4000000 are set, only the start path runs,
        // and with neither set nothing happens.
        if ((request.mFlags & 0x2000000) != 0) {
            int scene = ScreenSaverPrefs.getInstance(AppInitializer.getContext()).getScreenSaverShowScene();
            // Scene 1 lets any start request through to the checks; any other scene also needs
            // flag 0x100, 1 or 2, e.g. flags 0x2000001 pass while 0x2000008 are ignored.
            boolean showAllMode = scene == 1;
            if (showAllMode) {
                if (shouldShowScreenSaver(request)) {
                    Log.d("ss_launch:SS5Launcher", "Start SS5(show all)");
                    startSS5(request);
                }
            } else {
                // 仅充电时显示模式
                if ((request.mFlags & 0x100) != 0
                        || (request.mFlags & 1) != 0
                        || (request.mFlags & 2) != 0) {
                    if (shouldShowScreenSaver(request)) {
                        Log.d("ss_launch:SS5Launcher", "Start SS5(show charging)");
                        startSS5(request);
                    }
                }
            }
        } else if ((request.mFlags & 0x4000000) != 0) {
            Log.d("ss_launch:SS5Launcher", "Finish SS5");
            handler.post(new FinishSS5Task(this));
        }
    }

    private void startSS5(final LaunchRequest request) {
        final Context context = AppContext.getContext();
        // Load type is picked in priority order: flag 1 gives 102, else flag 2 gives 107, else
        // 0x10 or 0x100000 gives 100, else 8 gives 101, else 0. For example flags 3 give 102
        // because flag 1 is tested first.
        int ss4LoadType = 0;
        if ((request.mFlags & 1) != 0) {
            ss4LoadType = 102;
        } else if ((request.mFlags & 2) != 0) {
            ss4LoadType = 107;
        } else {
            if ((request.mFlags & 0x10) != 0
                || (request.mFlags & 0x100000) != 0) {
                ss4LoadType = 100;
            } else if ((request.mFlags & 8) != 0) {
                ss4LoadType = 101;
            }
        }

        // The four listed types cover every non-zero load type, so this holds when the keyguard is
        // not locked and any of those flags set a type.
        boolean appFront = !com.talvelor.screensaver.KeyguardUtils.isKeyguardLocked(context) &&
                (ss4LoadType == 101
                        || ss4LoadType == 100
                        || ss4LoadType == 102
                        || ss4LoadType == 107);
        if (appFront) {
            boolean isFront = false;
            // App check: when the launcher is not in front and the foreground package is
            // non-empty, not a home package and in the whitelist, the start is skipped.
            if (!DependenceHolder.instance.isLauncherForeground()) {
                String pkgName = DependenceHolder.instance.getForegroundPackage();
                Log.d("ss_launch:SS5Launcher", "start ss4(app foreground):" + pkgName);
                if (TextUtils.isEmpty(pkgName) || ScreenSaverUtils.getHomePackageNames(context).contains(pkgName)
                        || !ScreenSaverUtils.isInWhitelist(pkgName)) {
                } else {
                    ScreenSaverUtils.skippedForForegroundApp = true;
                    isFront = true;
                }
            }
            // Game check runs only if the app check did not match; it applies the same package
            // tests but uses isPackageListed.
            if (!isFront && !DependenceHolder.instance.isInGame()) {
                String pkgName = DependenceHolder.instance.getForegroundPackage();
                Log.d("ss_launch:SS5Launcher", "start ss4(game foreground):" + pkgName);
                if (TextUtils.isEmpty(pkgName) || ScreenSaverUtils.getHomePackageNames(context).contains(pkgName)
                        || !ScreenSaverUtils.isPackageListed(pkgName)) {
                } else {
                    ScreenSaverUtils.skippedForForegroundApp = true;
                    isFront = true;
                }
            }
            // If neither check matched, appFront is cleared so the page check below can still run.
            if (!isFront) {
                appFront = false;
            }
        }
        boolean isAppPage = false;
        // Page check: when isInAppPage is false, a non-empty, non-home foreground package whose
        // non-empty page is in the other list blocks the start.
        if (!appFront && (ss4LoadType == 101
                || ss4LoadType == 100
                || ss4LoadType == 102
                || ss4LoadType == 107)) {
            if (!DependenceHolder.instance.isInAppPage()) {
                isAppPage = true;
                String pkgName = DependenceHolder.instance.getForegroundPackage();
                String pageStr = DependenceHolder.instance.getForegroundPage();
                Log.d("ss_launch:SS5Launcher", "start ss4(app page foreground):" + pkgName + "-" + pageStr);
                if (TextUtils.isEmpty(pkgName) || ScreenSaverUtils.getHomePackageNames(context).contains(pkgName)
                        || TextUtils.isEmpty(pageStr) || !ScreenSaverUtils.isInOtherList(pageStr)) {
                    isAppPage = false;
                } else {
                    ScreenSaverUtils.skippedForForegroundApp = true;
                }
            }
        }
        // Any match blocks the start; skippedForForegroundApp has already been set to true and is
        // not cleared here.
        if (appFront || isAppPage) {
            Log.d("ss_launch:SS5Launcher", "Start SS4 failed - app foreground");
        } else {
            this.handler.post(new StartSS5Task(this, request));
        }
    }

    /**
     * Shows the cover for a user action, on the main thread.
     */
    public void onUserAction(int flag) {
        this.handler.post(new ScreenOnTask(this, flag));
    }

    /**
     * Forwards an event to the cover's closeCoverIfNeeded, on the main thread.
     */
    public void dispatchEvent(int eventType, AbstractRunnable run) {
        this.handler.post(new DispatchSS5EventTask(this, eventType, run));
    }

    /**
     * Runs ordered gates, and the first one that fails returns false: show not allowed by
     * MutualJudge, screen lock enabled, screen saver disabled, then a dismissal less than 1000 ms
     * ago. After those, the flag-specific rules below decide.
     */
    private boolean shouldShowScreenSaver(LaunchRequest request) {
        boolean shouldShow = true;
        Context context = AppContext.getContext();
        if (!MutualJudge.isShowAllowed()) {
            shouldShow = false;
            Log.d("ss_launch:SS5Launcher", "return shouldShowScreenSaver:shouldShowScreenSaverByMutualJudge");
        } else if (DependenceHolder.instance.isScreenLockEnabled()) {
            shouldShow = false;
            Log.d("ss_launch:SS5Launcher", "return screen lock enabled!");
        } else if (!DependenceHolder.instance.isScreenSaverEnabled()) {
            shouldShow = false;
            Log.d("ss_launch:SS5Launcher", "return screenSaver has not been enabled!");
        } else {
            boolean justDismiss = false;
            if (this.lastDismissTime > 0) {
                long currentTime = SystemClock.elapsedRealtime();
                Log.d("ss_launch:SS5Launcher", "dismissed time:" + (currentTime - this.lastDismissTime));
                // E.g. lastDismissTime 5000 and now 5600 gives 600 < 1000, so the show is refused;
                // at 6000 the gap is exactly 1000 and it passes.
                if ((currentTime - this.lastDismissTime) < 1000L) {
                    justDismiss = true;
                }
            }
            if (justDismiss) {
                shouldShow = false;
                Log.d("ss_launch:SS5Launcher", "return since screen saver is just dismissed!");
            } else {
                // Stays true when the keyguard is not secure; otherwise it takes the keyguard's
                // restricted-input state.
                boolean swiped = true;
                if (KeyguardUtils.isKeyguardSecure(context)) {
                    KeyguardManager km = (KeyguardManager) context.getSystemService("keyguard");
                    swiped = km.inKeyguardRestrictedInputMode();
                }
                boolean miniSiteEnabled = false;
                // miniSiteEnabled ends up true exactly when isMiniSiteEnabled returns false.
                if (MiniSiteHelper.isMiniSiteEnabled(context)) {
                    miniSiteEnabled = false;
                } else {
                    miniSiteEnabled = true;
                }

                boolean isPluginOn = true;
                // isPluginOn is true unless miniSiteEnabled is true and the launcher is not
                // active.
                if (miniSiteEnabled) {
                    isPluginOn = ScreenSaverUtils.isLauncherActive(context);
                }

                // Flags 2 and 8 together: a true isPluginOn on SDK below 23 once the window has
                // passed allows the show; otherwise landscape refuses, a still-open window
                // refuses, and finally the cloud setting must equal 1.
                if ((request.mFlags & 2) != 0 && (request.mFlags & 8) != 0) {
                    if (isPluginOn && Build.VERSION.SDK_INT < 23 && isPastPreDestroyWindow()) {
                        Log.d("ss_launch:SS5Launcher", "start cause in launcher && < 23 && big 30!");
                    } else if (isLandscape()) {
                        shouldShow = false;
                        Log.d("ss_launch:SS5Launcher", "return cause it's landscape!");
                    } else if (!isPastPreDestroyWindow()) {
                        Log.d("ss_launch:SS5Launcher", "return cause before screen destroy is in 30 min!");
                        DependenceHolder.instance.getLong("screen_pre_destroy_time", 0L);
                        System.currentTimeMillis();
                        shouldShow = false;
                    } else {
                        int enable = ScreenSaverSharedCache.getPlugOffShowEnable();
                        boolean isCloudOpen = enable == 1;
                        if (isCloudOpen) {
                            Log.d("ss_launch:SS5Launcher", "finally start when plugin off!");
                        } else {
                            shouldShow = false;
                            Log.d("ss_launch:SS5Launcher", "return cause cloud closed!");
                        }
                    }
                } else {
                    boolean isPlugEnable = miniSiteEnabled;
                    // All other requests are allowed if miniSiteEnabled is false, the swipe state
                    // is true, isPluginOn is true or flag 0x100000 is set; failing that only flag
                    // 1 can still pass, in portrait with getShowOnAnyApp equal to 1.
                    if (!isPlugEnable || swiped || isPluginOn || (request.mFlags & 0x100000) != 0) {
                        Log.d("ss_launch:SS5Launcher", "finally start!");
                    } else if ((request.mFlags & 1) != 0) {


                        if (!isLandscape()) {
                            int open = ScreenSaverSharedCache.getShowOnAnyApp();
                            boolean isOpen = open == 1;
                            if (isOpen) {
                                Log.d("ss_launch:SS5Launcher", "finally start when plugin on!");
                            } else {
                                shouldShow = false;
                                Log.d("ss_launch:SS5Launcher", "return cause cloud closed!");
                            }
                        } else {
                            shouldShow = false;
                            Log.d("ss_launch:SS5Launcher", "return cause it's landscape!");
                        }

                    } else {
                        shouldShow = false;
                        Log.d("ss_launch:SS5Launcher", "finally start failed!");
                    }
                }
            }
        }

        return shouldShow;
    }

    /**
     * Reads the orientation from the application context's current configuration.
     */
    private static boolean isLandscape() {
        return AppContext.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * True when more than 1,800,000 ms (30 minutes) of wall-clock time have passed since the
     * stored time, e.g. stored 1,000,000 and now 2,900,000 gives 1,900,000, so true; with the
     * default 0 any current time later than that holds.
     */
    private static boolean isPastPreDestroyWindow() {
        long PLUGIN_OFF_TIME_WINDOW = 1800000;
        long lastPluginOffTime = DependenceHolder.instance.getLong("screen_pre_destroy_time", 0L);
        if (System.currentTimeMillis() - lastPluginOffTime > PLUGIN_OFF_TIME_WINDOW)
            return true;
        else
            return false;
    }


}
