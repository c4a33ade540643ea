/*
 * Hosts the lock-screen feed as a lazily shown fragment. onCreate builds the FeedView and
 * registers a broadcast receiver and an event-bus subscription for battery, update and screen-on
 * actions, and onDestroy undoes all of these. The LazyFragment hooks drive the same view:
 * createLazyView returns it, onLazyLoad marks it loaded and schedules refreshes, onLazyResume
 * registers the time-tick receiver and resumes the top page controller, and onLazyPause and
 * onLazyUnload pause and detach it. The package-private feedView field is the shared state read by
 * the receiver and the helper tasks, and each of them checks it for null because onDestroy clears
 * it.
 */
package com.drarivik.screensavernew3.feed.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.cmcm.framecheck.receiver.CMBaseReceiver;
import com.drarivik.screensavernew.report.ReportManager;
import com.drarivik.screensavernew.report.event.PackageStatusReport;
import com.drarivik.screensavernew.ui.fragment.LazyFragment;
import com.drarivik.screensavernew.util.DisplayUtils;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.drarivik.screensavernew.widget.LockScreenStatus;
import com.drarivik.screensavernew3.FeedHeaderHelper;
import com.drarivik.screensavernew3.event.FeedStateEvent;
import com.drarivik.screensavernew3.feed.dispatch.FeedDataManager;
import com.drarivik.screensavernew3.feed.ui.ChangeTimeStore;
import com.drarivik.screensavernew3.feed.ui.FeedPageView;
import com.drarivik.screensavernew3.feed.ui.FeedNotificationController;
import com.drarivik.screensavernew3.feed.ui.FeedUiController;
import com.drarivik.screensavernew3.feed.ui.ScreenOnReason;
import com.drarivik.screensavernew3.feed.ui.adapter.FeedHeaderHolder;
import com.drarivik.screensavernew3.feed.ui.controller.ViewControllerManager;
import com.drarivik.screensavernew3.feed.util.AppContextHolder;
import com.drarivik.screensavernew3.feed.widget.ColorSwipeRefreshLayout;
import com.drarivik.screensavernew3.sideslipwidget.FeedClickListener;
import com.drarivik.screensavernew3.sideslipwidget.FeedView;
import com.drarivik.screensavernew3.sideslipwidget.GlobalLayoutListener;
import com.drarivik.screensavernew3.sideslipwidget.NotificationView;
import com.drarivik.screensavernew3.sideslipwidget.OnRefreshTask;
import com.drarivik.screensavernew3.sideslipwidget.RefreshTask;
import com.drarivik.screensavernew3.window.widget.DismissListener;
import com.drarivik.screensavernew3.window.widget.NotificationsWindow;
import com.drarivik.screensavershared.base.BatteryActions;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.drarivik.screensavershared.dependence.ScreenSaverSharedCache;
import com.talvelor.sideslip.feed.loader.OFeedLoader;
import com.talvelor.sideslip.feed.utils.FeedSceneRecorder;
import com.talvelor.ui.cover.widget.SlideUnlockWidget;

public class ScreenSaverMainFragment extends LazyFragment implements DismissListener {

    private static final String TAG = ScreenSaverMainFragment.class.getCanonicalName();

    /**
     * Created and registered in onCreate and unregistered in onDestroy. A null value means it is
     * not registered, and that same check gates the event-bus register and unregister calls.
     */
    private UpdateBroadcastReceiver updateReceiver;
    /**
     * Application context used for both registerReceiver and unregisterReceiver, so the two calls
     * pair on the same context.
     */
    private Context mContext;
    /**
     * Package-private so the receiver and tasks in this package can reach it. It is null after
     * onDestroy until initFeedView builds a new one.
     */
    FeedView feedView;
    /**
     * Stays true until the first onLazyLoad posts FirstLoadTask. initFeedView sets it again
     * whenever it builds a new FeedView, and onDestroy clears it.
     */
    private boolean firstEnterPending = true;

    /**
     * Builds the FeedView before anything else. The receiver and the event-bus subscription are
     * set up only when updateReceiver is null, so a repeat call does not register them twice.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate:");
        // The fragment must be attached here; otherwise getContext() returns null and this line
        // throws.
        mContext = getContext().getApplicationContext();
        initFeedView();
        if (this.updateReceiver == null) {
            this.updateReceiver = new UpdateBroadcastReceiver(this);
            final IntentFilter intentFilter = new IntentFilter();
            // The three custom actions and battery-changed all refresh the battery views, and
            // screen-on resets the screen-on reason; see onReceiveInter.
            intentFilter.addAction("com.cmcm.screensaver.update_data_battery");
            intentFilter.addAction("com.cmcm.screensaver.battery_disconnect");
            intentFilter.addAction("com.cmcm.screensaver.battery_connect");
            intentFilter.addAction(BatteryActions.ACTION_BATTERY_CHANGED);
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            // A failed registration is only printed. updateReceiver stays set, so onDestroy still
            // attempts an unregister, and that call is also wrapped.
            try {
                mContext.registerReceiver(this.updateReceiver, intentFilter);
            } catch (final Exception e) {
                e.printStackTrace();
            }
            // Subscribes this fragment on the shared event bus under the method name onEvent;
            // onDestroy unregisters it.
            LockScreenStatus.eventBus.register(this, "onEvent");
        }
    }

    /**
     * Tears down in a fixed order: pause if resumed, detach if loaded, shut down the page
     * controller, drop the header callbacks and handler work, release the scene, ads and
     * change-time store, then null feedView. The receiver cleanup runs even when feedView was
     * already null.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy:");
        if (feedView != null) {
            FeedView view = this.feedView;
            // Pause runs only if the view is resumed and detach only if it was loaded, matching
            // the flags set by onLazyResume and onLazyLoad.
            if (view.mResumed) {
                view.pause();
            }
            if (view.feedLoaded) {
                view.detach();
            }
            if (view.uiController != null) {
                FeedUiController uiController = view.uiController;
                Log.d("OFeedUiController", "destroy");
                ViewControllerManager pageController = uiController.controller;
                pageController.postMessage(null, 5);
                pageController.listener = null;
                LockScreenStatus.eventBus.unregister(uiController);
            }
            if (view.feedView != null) {
                FeedHeaderHelper headerHelper = view.feedView;
                // The header's messages are cleared, and the header is removed from the
                // notification controller's callbacks while holding that list's lock. After this
                // the controller no longer calls into a torn-down header.
                headerHelper.messages.clear();
                if (headerHelper.feedNotificationController != null) {
                    FeedNotificationController notificationController = headerHelper.feedNotificationController;
                    synchronized (notificationController.mCallbacks) {
                        if (headerHelper == null) {
                            notificationController.mCallbacks.clear();
                        } else {
                            notificationController.mCallbacks.remove(headerHelper);
                        }
                    }
                }
                // A null token removes every pending runnable and message on the header's handler,
                // so nothing queued runs against destroyed views.
                headerHelper.mHandler.removeCallbacksAndMessages(null);
            }
            view.swipeRefresh.refreshListener = null;
            // removeScene undoes the addScene done in initFeedView, and release pairs with the
            // ChangeTimeStore init there.
            FeedSceneRecorder.getInstance().removeScene(view.currentScene);
            FeedDataManager.getInstance(view.getContext()).destroyAds();
            ChangeTimeStore.getInstance().release();
            // With the field null, later lazy callbacks, broadcasts and posted tasks become no-ops
            // until initFeedView builds a new view.
            feedView = null;
        }
        // Cleared so a later onLazyLoad does not post FirstLoadTask, unless initFeedView runs
        // again and re-arms it.
        firstEnterPending = false;
        if (this.updateReceiver != null) {
            try {
                // unregisterReceiver throws if the receiver is not registered; that exception is
                // swallowed.
                mContext.unregisterReceiver(this.updateReceiver);
            } catch (final Exception e) {
            }
            this.updateReceiver = null;
            LockScreenStatus.eventBus.unregister(this);
        }
    }

    /**
     * Builds the FeedView and wires its children. It returns at once if a view already exists, so
     * onCreate and createLazyView can both call it. markAdded runs only when a new view is built.
     */
    private void initFeedView() {
        if (null != feedView) return;
        LockScreenStatus.markAdded();
        feedView = new FeedView(getContext());
        firstEnterPending = true;
        FeedView view = this.feedView;
        FeedSceneRecorder.Scene scene = FeedSceneRecorder.Scene.ACTIVITY;
        // stateFlag is set true at the end of this block, so the wiring runs at most once per
        // FeedView instance.
        if (!view.stateFlag) {
            // Publishes the application context in the static AppContextHolder and uses the same
            // context as the view's mContext.
            AppContextHolder.appContext = view.getContext().getApplicationContext();
            view.mContext = AppContextHolder.appContext;
            ChangeTimeStore.getInstance().init();
            view.currentScene = scene;
            FeedSceneRecorder.getInstance().addScene(view.currentScene);
            // With the FeedView passed as parent, View.inflate attaches the layout and returns
            // that parent. So root, topBar and view are the same view.
            ViewGroup root = (ViewGroup) FeedView.inflate(view.getContext(), R.layout.dx, view);
            view.topBar = root;
            ScreenSaverPrefs prefs = ScreenSaverPrefs.getInstance(view.getContext());
            Log.d("FeedView", "resetAlreadyLoadNews");
            ScreenSaverPrefs resetPrefs = ScreenSaverPrefs.getInstance(view.getContext());
            // The load-news flag is logged if it was set and is then reset to false, so each newly
            // built view starts as not yet loaded.
            if (resetPrefs.getBoolean("is_already_load_news", false)) {
                Log.i(ScreenSaverPrefs.TAG, "setIsAlreadyLoadNews: clearCacheWithHeader");
            }
            resetPrefs.putBoolean("is_already_load_news", false);
            view.bottomBar = (LinearLayout) view.findViewById(R.id.va);
            view.notificationView = (NotificationView) view.findViewById(R.id.ul);
            view.notificationView.setOnClickListener(new FeedClickListener(view));
            ViewStub stub = (ViewStub) view.findViewById(R.id.uk);
            stub.setLayoutResource(R.layout.dz);
            prefs.putBoolean("current_is_big_card", true);
            stub.inflate();
            view.swipeRefresh = (ColorSwipeRefreshLayout) root.findViewById(R.id.uj);
            view.swipeRefresh.setEnabled(false);
            view.optionFlag = true;
            view.bottomBar.setGravity(Gravity.CENTER);
            view.slideUnlockWidget = new SlideUnlockWidget(view.mContext, view.mContext.getString(R.string.lb));
            SlideUnlockWidget slideUnlockWidget = view.slideUnlockWidget;
            slideUnlockWidget.setText(ScreenSaverSharedCache.getSlideUnlockText());
            slideUnlockWidget.startAnimation();
            view.bottomBar.addView(view.slideUnlockWidget, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            DisplayUtils.ensureDisplayMetrics();
            // The unlock bar's height is reused as the bottom margin of the refresh layout and of
            // the bottom view, so both end above the bar.
            int unlockHeight = DisplayUtils.dpToPx(50.0F);
            LinearLayout.LayoutParams unlockParams = (LinearLayout.LayoutParams) view.slideUnlockWidget.getLayoutParams();
            unlockParams.height = unlockHeight;
            view.slideUnlockWidget.setLayoutParams(unlockParams);
            view.slideUnlockWidget.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams refreshParams = (FrameLayout.LayoutParams) view.swipeRefresh.getLayoutParams();
            refreshParams.bottomMargin = unlockHeight;
            view.swipeRefresh.setLayoutParams(refreshParams);
            View bottomView = view.findViewById(R.id.vb);
            FrameLayout.LayoutParams bottomParams = (FrameLayout.LayoutParams) bottomView.getLayoutParams();
            bottomParams.bottomMargin = unlockHeight;
            bottomView.setLayoutParams(bottomParams);
            View headerBackground = root.findViewById(R.id.ug);
            View headerShadow = root.findViewById(R.id.ui);
            // parseColor is both the header colour and a flag: 0 means no colour was chosen, and
            // the top bar below is recoloured only when it is non-zero.
            int parseColor;
            if (view.optionFlag) {
                parseColor = Color.parseColor("#FF0D182A");
                headerBackground.setBackgroundColor(parseColor);
            } else {
                parseColor = 0;
            }
            headerShadow.setVisibility(View.GONE);
            // offsetDelta is f2 minus eg. The spinner starts at ef minus offsetDelta and ends at
            // offsetDelta plus f2 plus a third of the notification height. For example, f2=60,
            // eg=40, ef=30 and a height of 90 give delta 20, start 10 and end 20+60+30=110.
            int offsetDelta = view.getResources().getDimensionPixelSize(R.dimen.f2)
                    - view.getResources().getDimensionPixelSize(R.dimen.eg);
            int startOffset = view.getResources().getDimensionPixelSize(R.dimen.ef) - offsetDelta;
            int endOffset = offsetDelta + (view.getResources().getDimensionPixelSize(R.dimen.f2) + FeedHeaderHelper.notificationHeight / 3);
            view.swipeRefresh.setProgressViewOffset(startOffset, endOffset);
            view.recyclerView = (RecyclerView) root.findViewById(R.id.ue);
            view.recyclerView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new GlobalLayoutListener(view, headerBackground, headerShadow));
            FeedDataManager.getInstance(view.mContext);
            view.uiController = new FeedUiController(root);
            // The header helper is created after the ui controller and stored in the view's
            // feedView field. Its card holder is the adapter that the FeedView, and below the page
            // list's hint helper, register with as progress listeners.
            view.feedView = new FeedHeaderHelper(root, view);
            view.feedView.cardHelper.addProgressListener(view);
            FeedUiController uiController = view.uiController;
            FeedHeaderHolder feedAdapter = view.feedView.cardHelper;
            // The adapter gets the same list view that view.recyclerView already holds, found by
            // the same id.
            feedAdapter.recyclerView = (RecyclerView) root.findViewById(R.id.ue);
            // The declared type is FeedHeaderHolder, so this holds whenever feedAdapter is
            // non-null. The cast requires feedView to be a FeedPageView.
            if (feedAdapter instanceof FeedHeaderHolder) {
                FeedPageView feedList = (FeedPageView) uiController.feedView;
                FeedHeaderHolder listAdapter = (FeedHeaderHolder) feedAdapter;
                listAdapter.addProgressListener(feedList.getHintHelper());
                // The adapter's page listener becomes the controller's listener and the page
                // view's progress view, so all three share one object.
                uiController.listener = listAdapter.pageListener;
                feedList.setProgressView(uiController.listener);
            }
            // The hint helper and page listener are shared before the header is attached.
            uiController.feedView.setFeedState(feedAdapter);
            view.notificationsWindow = (NotificationsWindow) root.findViewById(R.id.vj);
            // The notifications window reports back to the FeedView through windowListener.
            view.notificationsWindow.windowListener = view;
            view.stateFlag = true;
            ViewGroup topBar = (LinearLayout) view.topBar.findViewById(R.id.vq);
            if (topBar != null && parseColor != 0) {
                topBar.setBackgroundColor(parseColor);
            }
        }
        // This check is outside the one-time block, so it still runs when that block was skipped.
        if (feedView.uiController != null) {//消息通知中心回调
            feedView.getNotificationsWindow().dismissListener = this;
        }
    }

    /**
     * Returns the FeedView built in onCreate; initFeedView builds a new one only if onDestroy has
     * cleared the field.
     */
    @Override
    protected final View createLazyView() {
        Log.d(TAG, "innerCreateView:");
        initFeedView();
        return feedView;
    }

    /**
     * Returns true only when the notifications window was showing: it reports the window's
     * notification count and hides the window. For example, a visible window with 3 notifications
     * sends a report built from 2, 5 and 3, then returns true. Every other case, including a null
     * feedView, returns false.
     */
    @Override
    public final boolean useLazy() {
        boolean handled = true;
        if (feedView != null) {
            FeedView view = this.feedView;
            int result;
            if (view.notificationsWindow != null && view.notificationsWindow.isVisible()) {
                ReportManager.getInstance()
                        .report(new PackageStatusReport((byte) 2, (byte) 5,
                        (byte) view.notificationsWindow.getNotificationCount()));
                view.notificationsWindow.hide();
                result = 1;
            } else {
                if (view.uiController != null) {
                    ViewControllerManager pageController = view.uiController.controller;
                    if (pageController.stack.size() > 0) {
                        pageController.stack.peek();
                    }
                }
                result = 0;
            }
            if (result != 0) {
                return handled;
            }
        }
        return false;
    }

    /**
     * On the first load of this view it shows the header, schedules a refresh and marks the view
     * loaded. Every call also checks the list for a delayed refresh, and the first-load task is
     * posted only once per built view.
     */
    @Override
    public final void onLazyLoad() {
        Log.d(TAG, "innerEnter:");

        if (feedView != null) {
            FeedView view = this.feedView;
            if (!view.feedLoaded) {
                if (view.feedView != null) {
                    FeedHeaderHelper headerHelper = view.feedView;
                    if (!headerHelper.isVisible) {
                        System.currentTimeMillis();
                        headerHelper.isVisible = true;
                        headerHelper.scheduleRefresh(false);
                    }
                }
                view.feedLoaded = true;
            }
            // getChildCount() - 1 == 0 means the list holds exactly one child; only then does an
            // OnRefreshTask run 1500 ms later.
            if (view.recyclerView != null && view.recyclerView.getChildCount() - 1 == 0) {
                view.mHandler.postDelayed(new OnRefreshTask(view), 1500L);
            }
        }

        if (firstEnterPending) {
            if (feedView != null) {
                // Posted rather than run inline, so it runs after the current main-thread work.
                // The task checks feedView again in case onDestroy ran in between.
                new Handler(Looper.getMainLooper()).post(new FirstLoadTask(this));
            }
            // Cleared even when feedView is null, so in that case the first load is skipped until
            // initFeedView builds a new view.
            firstEnterPending = false;
        }
    }

    /**
     * Does the resume work only when the view is loaded and not already resumed. mResumed is set
     * near the end and blocks a second pass.
     */
    @Override
    public final void onLazyResume() {
        Log.d(TAG, "innerResume:");
        Log.d("ScreenSaver3Activity", "innerResume start time: " + SystemClock.elapsedRealtime());
        handleMaskOnShow();
        if (feedView != null) {
            FeedView view = this.feedView;
            Log.i("FeedView", "mEntered = " + view.feedLoaded + " mResumed = " + view.mResumed);
            if (view.feedLoaded && !view.mResumed) {
                FeedSceneRecorder recorder = FeedSceneRecorder.getInstance();
                FeedSceneRecorder.Scene scene = view.currentScene;
                // Makes this view's scene the recorder's foreground scene and logs the scene it
                // replaces.
                Log.i("FeedSceneRecorder", "setSceneForeground " + scene + "@" + recorder.currentScene);
                recorder.currentScene = scene;
                FeedUiController uiController = view.uiController;
                Log.d("OFeedUiController", "resume");
                ViewControllerManager pageController = uiController.controller;
                // The controller on top of the stack gets message 6 and then message 2; an empty
                // stack skips both.
                if (pageController.stack.size() > 0) {
                    pageController.postMessage(pageController.stack.peek().controller, 6);
                }
                ViewControllerManager resumeController = uiController.controller;
                if (resumeController.stack.size() > 0) {
                    resumeController.postMessage(resumeController.stack.peek().controller, 2);
                }
                // hideNotificationTask is queued on the view's handler rather than run inline.
                view.mHandler.post(view.hideNotificationTask);
                view.updateClock();
                Log.d("FeedView", "registerTimeReceiver :");
                // TIME_TICK is broadcast once a minute. A registration error is only logged, so
                // the rest of resume still runs.
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.intent.action.TIME_TICK");
                try {
                    view.getContext().registerReceiver(view.timeTickReceiver, filter);
                } catch (Exception e) {
                    Log.i("FeedView", "registerTimeReceiver exception!", e);
                }
                // The 24-hour setting is read once per resume and pushed to the notifications
                // window and the header's notification view. The header handler then gets message
                // 3.
                boolean is24HourFormat = DateFormat.is24HourFormat(view.getContext());
                if (view.notificationsWindow != null) {
                    view.notificationsWindow.setDateFormat(is24HourFormat);
                }
                if (view.feedView != null) {
                    FeedHeaderHelper headerHelper = view.feedView;
                    if (headerHelper.notificationView != null) {
                        headerHelper.notificationView.setDateFormat(is24HourFormat);
                        if (headerHelper.mHandler != null) {
                            headerHelper.mHandler.sendEmptyMessage(3);
                        }
                    }
                }
                // The unlock widget is hidden, any pending show runnable is removed, and the
                // runnable is re-posted with zero delay, so the widget is shown again on a later
                // pass of the looper.
                if (view.slideUnlockWidget != null) {
                    view.slideUnlockWidget.hide();
                    SlideUnlockWidget slideUnlockWidget = view.slideUnlockWidget;
                    slideUnlockWidget.removeCallbacks(slideUnlockWidget.mShowRunnable);
                    slideUnlockWidget.postDelayed(slideUnlockWidget.mShowRunnable, 0L);
                }
                // A RefreshTask runs 500 ms after resume.
                view.mHandler.postDelayed(new RefreshTask(view), 500L);
                view.mResumed = true;
                if (view.feedView != null) {
                    // The notification controller is initialised last, after mResumed is already
                    // true.
                    view.feedView.initNotificationController();
                }
            }
        }
    }

    /**
     * Hides the mask and detaches the view but does not pause it; pausing is done in onLazyPause.
     */
    @Override
    public final void onLazyUnload() {
        Log.d(TAG, "innerLeave:");
        handleMaskOnHide();
        if (feedView != null) {
            feedView.detach();
        }
    }

    /**
     * Marks the lock screen hidden before pausing the view.
     */
    @Override
    public final void onLazyPause() {
        Log.d(TAG, "innerPause:");
        LockScreenStatus.markHidden();
        if (feedView != null) {
            feedView.pause();
        }
    }

    @Override
    protected final void onLazyDestroyView() {
        Log.d(TAG, "innerDestroyView:");
    }

    @Override
    public final void onStop() {
        super.onStop();
        Log.d(TAG, "onStop:");
    }

    /**
     * Only state flag 1 triggers a data refresh, using the ENTER_LOADING operation; null events
     * and other flags are ignored.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(final FeedStateEvent event) {
        if (event != null) {
            if (event.stateFlag == 1) {
                FeedDataManager.getInstance(DependenceHolder.instance.getAppContext()).refreshIfNeeded(OFeedLoader.Operation.ENTER_LOADING);
            }
        }
    }

    /**
     * Redraws battery state in the header and in the notifications window, skipping whichever is
     * missing.
     */
    final void refreshBatteryState() {
        if (feedView != null) {
            if (feedView.feedView != null) {
                feedView.feedView.updateBatteryViews();
            }
            if (feedView.getNotificationsWindow() != null) {
                feedView.getNotificationsWindow().refreshBattery();
            }
        }
    }

    /**
     * A static nested class, so it reaches the fragment only through its field and holds no
     * implicit outer reference.
     */
    static class UpdateBroadcastReceiver extends CMBaseReceiver {

        private ScreenSaverMainFragment fragment;

        UpdateBroadcastReceiver(final ScreenSaverMainFragment screenSaverMainFragment) {
            this.fragment = screenSaverMainFragment;
        }

        @Override
        public void onReceiveInter(final Context context, final Intent intent) {
            if (intent == null) {
                return;
            }
            final String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            } else {
                Log.e("Action", String.valueOf(action));
            }
            if ("com.cmcm.screensaver.update_data_battery".equalsIgnoreCase(action)) {
                this.fragment.refreshBatteryState();
            } else if ("com.cmcm.screensaver.battery_connect".equalsIgnoreCase(action)) {
                if (this.fragment.feedView != null) {
                    if (this.fragment.feedView.feedView != null) {
                        this.fragment.feedView.feedView.updateBatteryViews();
                        // On connect only, the header battery views are redrawn again 2000 ms
                        // later through BatteryRefreshTask on the main looper; disconnect redraws
                        // them once.
                        new Handler(Looper.getMainLooper()).postDelayed(new BatteryRefreshTask(this.fragment), 2000L);
                    }
                    if (this.fragment.feedView.getNotificationsWindow() != null) {
                        this.fragment.feedView.getNotificationsWindow().refreshBattery();
                    }
                }
            } else if ("com.cmcm.screensaver.battery_disconnect".equalsIgnoreCase(action)) {
                if (this.fragment.feedView != null) {
                    if (this.fragment.feedView.feedView != null) {
                        this.fragment.feedView.feedView.updateBatteryViews();
                    }
                    if (this.fragment.feedView.getNotificationsWindow() != null) {
                        this.fragment.feedView.getNotificationsWindow().refreshBattery();
                    }
                }
            } else if (BatteryActions.ACTION_BATTERY_CHANGED.equalsIgnoreCase(action)) {
                this.fragment.refreshBatteryState();
            } else {
                // Among the registered actions only screen-on reaches this branch, and here it is
                // matched exactly rather than ignoring case.
                if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                    // 灭屏后打开屏幕重置为默认值
                    ScreenOnReason.setDefault();
                }
            }
        }

        /**
         * Left empty; all handling happens in onReceiveInter.
         */
        @Override
        public void onReceiveInterAsync(final Context context, final Intent intent) {
        }
    }
}
