/*
 * Hosts the lock-screen page that shows a clock, a date, a weather or plain header and a
 * vertically scrolling feed of cards in a RecyclerView. onCreate registers broadcast receivers and
 * the ad, event-bus and screen on/off listeners, and onDestroy removes those registrations and
 * sends guide and welcome-card reports. createLazyView first asks DynamicManager for a dynamic
 * layout. bindDynamicViews takes over its title view and falls back to the XML layout in initViews
 * when any title view is missing. createLazyView then wires the feed adapter, the notification
 * listener and a main-thread handler. Battery, time and date broadcasts reach
 * UpdateBroadcastReceiver, which refreshes the clock or posts feed-reset tasks, while the lazy
 * resume, pause and unload hooks start and stop notification loading, animations and the delayed
 * handler message.
 */
package com.drarivik.screensavernew3.feed.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.AppInitializer;
import com.alterel.base.util.concurrent.BackgroundThread;
import com.alterel.theme.lockscreen.chargemaster.R;
import com.cmcm.framecheck.receiver.CMBaseReceiver;
import com.drarivik.animcache.DynamicManager;
import com.drarivik.animcache.ResourceInfo;
import com.drarivik.animcache.stats.LoadStats;
import com.drarivik.launcher.LauncherMainActivity;
import com.drarivik.launcher.report.StatusEvent;
import com.drarivik.launcher.wallpaper.WallpaperUtils;
import com.drarivik.minisite.widget.SlideTextView;
import com.drarivik.notificationlib.notificationhelper.NotificationAccessUtils;
import com.drarivik.screensavernew.business.AdCacheManager;
import com.drarivik.screensavernew.report.ReportManager;
import com.drarivik.screensavernew.report.event.GuideReport;
import com.drarivik.screensavernew.ui.fragment.LazyFragment;
import com.drarivik.screensavernew.ui.widget.GreetingWidget;
import com.drarivik.screensavernew.ui.widget.WeatherObserver;
import com.drarivik.screensavernew.ui.widget.WeatherWidget;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.drarivik.screensavernew.util.ScreenSaverUtils;
import com.drarivik.screensavernew.widget.LockScreenStatus;
import com.drarivik.screensavernew3.record.SlotRecordA;
import com.drarivik.screensavernew3.record.SlotRecordC;
import com.drarivik.screensavernew3.feed.ad2.AdLoadListener;
import com.drarivik.screensavernew3.feed.ad2.AdManager;
import com.drarivik.screensavernew3.feed.dispatch.FeedDataManager;
import com.drarivik.screensavernew3.feed.report.WelcomeReport;
import com.drarivik.screensavernew3.feed.ui.FeedItemAnimator;
import com.drarivik.screensavernew3.feed.ui.ScreenSaver3ViewPager;
import com.drarivik.screensavernew3.feed.ui.SwipeCallback;
import com.drarivik.screensavernew3.feed.ui.adapter.ChargeCardViewHolder;
import com.drarivik.screensavernew3.feed.ui.adapter.FeedAdapter3;
import com.drarivik.screensavernew3.feed.ui.adapter.FeedItemInfo;
import com.drarivik.screensavernew3.feed.ui.adapter.FeedItemListener;
import com.drarivik.screensavernew3.feed.ui.adapter.SimpleHolder;
import com.drarivik.screensavernew3.feed.ui.adapter.SimpleViewHolder;
import com.drarivik.screensavernew3.feed.ui.adapter.ToggleItemHolder;
import com.drarivik.screensavernew3.feed.ui.common.AdContainerHolder;
import com.drarivik.screensavernew3.window.widget.ItemDivider;
import com.drarivik.screensavernew4.ScreenSaver4Activity;
import com.drarivik.screensavernew4.ScreenSaverGuideLayout;
import com.drarivik.screensavernew4.weather.WeatherServiceLauncher;
import com.drarivik.screensavernotify.NotificationData;
import com.drarivik.screensavershared.base.BatteryActions;
import com.drarivik.screensavershared.base.BatteryUtils;
import com.drarivik.screensavershared.base.message.MessageDispatcher;
import com.drarivik.screensavershared.base.message.MessageListener;
import com.drarivik.screensavershared.base.message.SSMessage;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.drarivik.screensavershared.dependence.ScreenSaverSharedCache;
import com.norrivel.holder.DynamicTitleHolder;
import com.ixvatra.security.AppContext;
import com.talvelor.report.WeatherReport;
import com.talvelor.screensaver.BatteryRemainTime;
import com.talvelor.screensaver.SharedInstanceHolder;
import com.talvelor.ui.cover.CoverBroadcasts;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * 带feed新闻流的锁屏
 */
public final class ScreenSaverNewFragment extends LazyFragment implements View.OnClickListener, AdLoadListener, MessageListener {

    static String TAG = "ss_launch:ss4Fragment";
    /**
     * 时钟画面存在的View
     */
    TextView timeView, dateView;
    /**
     * 整个ContentView的布局，mFlowContainer等都作为childView存在
     */
    ViewGroup contentView = null;

    /**
     * Feed adapter, created in createLazyView; it is null before the view exists, so onDestroy and
     * the receivers check for null, while onLazyResume and onLazyPause expect the view to have
     * been created.
     */
    FeedAdapter3 feedAdapter;
    /**
     * Application context taken in onCreate; every receiver registration and unregistration goes
     * through this one context, so the pairs in onCreate and onDestroy match.
     */
    private Context mContext;
    /**
     * Non-null only while registered: onCreate registers only when it is null, and onDestroy
     * unregisters it and sets it back to null.
     */
    private UpdateBroadcastReceiver updateReceiver;
    /**
     * Only initViews sets this, and only when storage access is reported, so it stays null on the
     * dynamic layout path and every use checks it.
     */
    LottieAnimationView lottieView;
    /**
     * Looked up from contentView in createLazyView; onLazyResume and onLazyPause use it without a
     * null check.
     */
    SlideTextView slideText;
    // View的容器，里面装着流（Flow）的RecyclerView,流显示在整个ContentView的中间区域
    RelativeLayout mFlowContainer;
    ImageView mLogo, mSetting;
    ScreenSaverGuideLayout guideLayout;
    public ScreenSaver3ViewPager viewPager;
    LinearLayout container;
    RecyclerView recyclerView;
    View bottomView;
    /**
     * Main-looper handler created in createLazyView; message 100 is sent 10 seconds later there
     * and again on charger connect, and it is removed on unload and on charger disconnect.
     */
    Handler mHandler;
    /**
     * True only when the charge_screen_message_notify_switch setting is on and notification access
     * is granted; onLazyResume compares the old and new value to choose between requesting,
     * removing or reloading notification cards.
     */
    private boolean chargeMessageEnabled;
    /**
     * Listener handed to DependenceHolder; it reaches the adapter only through a WeakReference,
     * and its active flag is kept equal to chargeMessageEnabled.
     */
    private NotificationFeedListener chargeNotifyListener;
    /**
     * Passed to shouldReloadNotifications on resume; createLazyView resets it to the single entry
     * empty.
     */
    private List<String> cardTypes = new ArrayList<>();
    /**
     * Level from the last battery-changed broadcast; a feed reset is posted only when the level
     * differs, so repeats at the same level do nothing. It starts at 0, so the first broadcast
     * with any non-zero level triggers a reset.
     */
    int batteryLevel = 0;
    /**
     * When set, onDestroy sends an extra GuideReport with op 2 (and sentThirdEvent one with op 3)
     * besides the op 1 report it always sends.
     */
    public boolean sentFirstEvent = false;
    public boolean sentThirdEvent = false;
    /**
     * scene and source are copied into every GuideReport that onDestroy sends.
     */
    public byte scene = 0;
    public String source = "";
    /**
     * Trace shared with DynamicManager and the adapter; bindDynamicViews appends 17, to it when it
     * falls back to the XML layout.
     */
    LoadStats eventLog = new LoadStats();
    /**
     * Handed to the adapter in createLazyView; initViews sets its loadType to 1 when it is
     * non-null.
     */
    ResourceInfo wallpaperConfig = null;
    /**
     * Registered in onCreate and unregistered in onDestroy with no null guard, so the two calls
     * must stay paired.
     */
    private ChangeWallpaperReceiver wallpaperReceiver = new ChangeWallpaperReceiver(this);

    /**
     * Dynamic title view; its tag must be a DynamicTitleHolder, which bindDynamicViews casts it
     * to.
     */
    View cachedView2;

    /**
     * Set by a weather-widget click, which starts the weather service; onDestroy stops the service
     * only when this is true.
     */
    private boolean weatherClicked;

    private GreetingWidget greetingWidget;
    WeatherObserver weatherController;
    WeatherWidget weatherWidget;
    /**
     * True only when initViews inflated the weather layout; onDestroy needs it together with
     * weatherController before it stops the weather service.
     */
    boolean weatherShown;
    HashSet<String> pendingCardIds = new HashSet<>();
    /**
     * Created in the constructor so it already exists when createLazyView assigns it to the new
     * adapter.
     */
    private FeedItemListener feedListener;

    public ScreenSaverNewFragment() {
        feedListener = new FeedCardListener(this);
    }

    /**
     * 绑定动态生成的标题栏，缺少控件时改用xml布局
     */
    void bindDynamicViews(ViewGroup root, LinearLayout titleContainer, View titleView, StringBuilder eventTag) {
        // Adopts root as the content view and takes the setting, time, date, logo and
        // flow-container views from the title view's DynamicTitleHolder tag. The title view is
        // added to titleContainer before the null check, so it stays attached even when the
        // fallback runs.
        contentView = root;
        container = titleContainer;
        cachedView2 = titleView;
        mSetting = ((DynamicTitleHolder) cachedView2.getTag()).mSetting;
        timeView = ((DynamicTitleHolder) cachedView2.getTag()).mTime;
        dateView = ((DynamicTitleHolder) cachedView2.getTag()).mDate;
        mLogo = ((DynamicTitleHolder) cachedView2.getTag()).mLogo;
        mFlowContainer = ((DynamicTitleHolder) cachedView2.getTag()).mFlowContainer;
        container.addView(cachedView2);
        // If any of the five views is missing, initViews inflates the XML layout and reassigns
        // contentView and all five fields; eventTag carries the reason into recordDynamicUiInfo.
        if (mSetting == null || timeView == null || dateView == null || mLogo == null || mFlowContainer == null) {
            eventLog.appendTrace("17,");
            eventTag.append("create view but view is null 1:" + mSetting + "2:" + timeView + "3:" + dateView
                    + "4:" + mLogo + "5:" + mFlowContainer);
            Log.d("LOTTIE", "create view but view is null 1:" + mSetting + "2:" + timeView + "3:" + dateView
                    + "4:" + mLogo + "5:" + mFlowContainer);
            initViews(eventTag);
            Log.d(TAG, "create by xml5");
        }
    }

    /**
     * 通知卡片标题和内容的总长度
     */
    static int getNotificationTextLength(FeedItemInfo item) {
        // Adds the lengths of the notification title and subtext, skipping empty parts. For
        // example, title Hi with subtext there gives 7, and a null item or null notification gives
        // 0.
        if (item == null) {
            return 0;
        }
        String text = "";
        NotificationData info = item.notification;
        if (info != null) {
            if (!TextUtils.isEmpty(info.mTitle)) {
                text = "" + info.mTitle;
            }
            if (!TextUtils.isEmpty(info.subtext)) {
                text = text + info.subtext;
            }
        }
        return text.length();
    }

    /**
     * Debug text: the state's toString, then the labels of at most the first two scrapped holders.
     * For example, scrap [ad holder, toggle holder] appends
     * scrap0_NewAdCardForScreenSaverNoneNewsHolder and scrap1_NotificationVH.
     */
    static String describeRecycler(RecyclerView.Recycler recycler, RecyclerView.State state) {
        StringBuffer buffer = new StringBuffer(state.toString());
        buffer.append("  recycler:");
        List<RecyclerView.ViewHolder> scrap = recycler.getScrapList();
        if (scrap != null) {
            if (scrap.size() > 0) {
                buffer.append("scrap0_").append(getViewHolderName(scrap.get(0)));
            }
            if (scrap.size() > 1) {
                buffer.append("scrap1_").append(getViewHolderName(scrap.get(1)));
            }
        }
        return buffer.toString();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "ss4 fragment oncreate");
        // The application context is kept, not the fragment's, and all later registration calls
        // use it.
        mContext = getContext().getApplicationContext();
        LockScreenStatus.markAdded();
        // The null guard keeps a repeated onCreate from registering the same receiver twice.
        if (updateReceiver == null) {
            updateReceiver = new UpdateBroadcastReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            // UpdateBroadcastReceiver branches on exactly these action strings, so any action
            // added here also needs a branch there.
            intentFilter.addAction("com.cmcm.screensaver.update_data_battery");
            intentFilter.addAction("com.cmcm.screensaver.battery_disconnect");
            intentFilter.addAction("com.cmcm.screensaver.battery_connect");
            intentFilter.addAction(BatteryActions.ACTION_BATTERY_CHANGED);
            intentFilter.addAction(Intent.ACTION_TIME_TICK);
            intentFilter.addAction(Intent.ACTION_DATE_CHANGED);

            mContext.registerReceiver(updateReceiver, intentFilter);
        }
        // Makes onAdLoaded fire for this fragment; onDestroy removes the listener before it resets
        // AdManager.
        AdManager.getInstance().addListener(this);

        // Registers on the event bus; the onEventMainThread overloads below take SlotRecordA and
        // SlotRecordC events.
        LockScreenStatus.eventBus.register(this, "onEvent");
        // Screen on and off messages are delivered to onMessage; onDestroy removes both listeners.
        MessageDispatcher.getInstance().addListener(SSMessage.ID.MSG_SCREEN_ON, this);
        MessageDispatcher.getInstance().addListener(SSMessage.ID.MSG_SCREEN_OFF, this);

        // 注册更换壁纸的广播
        mContext.registerReceiver(wallpaperReceiver, new IntentFilter(CoverBroadcasts.ACTION_CHANGE_WALLPAPER));
        // Clears the welcome-card click flag at the start, so the op 4 welcome report in onDestroy
        // reflects only clicks made during this fragment's life.
        ScreenSaverPrefs.getInstance(mContext).putBoolean("ss_welcome_card_click", false);
    }

    @Override
    public final void onDestroy() {
        // Reverses the registrations from onCreate and the notification listener from
        // createLazyView, then reports. feedAdapter stays null if the view was never created,
        // hence the guards around it.
        super.onDestroy();
        Log.d(TAG, "ss4 fragment ondestroy");
        if (updateReceiver != null) {
            mContext.unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
        AdManager.getInstance().removeListener(this);
        // Resets the ad manager and drops its banner after this fragment stops listening, and also
        // destroys the adapter's ads and every cached ad.
        AdManager.getInstance().reset();
        AdManager.getInstance().destroyBannerAd();
        LockScreenStatus.eventBus.unregister(this);
        if (feedAdapter != null) {
            feedAdapter.destroyAds();
        }
        AdCacheManager.getInstance().releaseAll();
        MessageDispatcher.getInstance().removeListener(SSMessage.ID.MSG_SCREEN_ON, this);
        MessageDispatcher.getInstance().removeListener(SSMessage.ID.MSG_SCREEN_OFF, this);
        DependenceHolder.instance.setNotificationListener(chargeNotifyListener, false);
        mContext.unregisterReceiver(wallpaperReceiver);

        // isLock is 1 when DependenceHolder reports the lock screen, otherwise 2; modelNum is the
        // adapter's notification count, or 0 when there is no adapter.
        int isLock = DependenceHolder.instance.isLockScreen() ? 1 : 2;

        int modelNum = feedAdapter != null ? feedAdapter.countNotifications() : 0;

        // The op 1 GuideReport is always sent, and the op 2 and op 3 reports follow only when
        // their flags were set.
        ReportManager.getInstance().report(new GuideReport((byte) 1, (byte) isLock, scene, modelNum, source));
        if (sentFirstEvent) {
            ReportManager.getInstance().report(new GuideReport((byte) 2, (byte) isLock, scene, modelNum, source));
        }
        if (sentThirdEvent) {
            ReportManager.getInstance().report(new GuideReport((byte) 3, (byte) isLock, scene, modelNum, source));
        }
        if (pendingCardIds != null) {
            pendingCardIds.clear();
        }

        ScreenSaverPrefs.getInstance(AppInitializer.getContext()).putBoolean("ss_need_show_welcome_card", false);
        // The weather service is stopped only if the weather layout was shown and the user clicked
        // the widget, which is the only path that started the service in onClick.
        if (weatherController != null && weatherShown) {
            if (weatherClicked) {
                WeatherServiceLauncher.getInstance();
                WeatherServiceLauncher.stopWeatherService(AppContext.getContext());
            }
        }
        if (feedAdapter != null) {
            feedAdapter.onDestroy();
        }
        if (guideLayout != null) {
            guideLayout.destroy();
        }
        if (lottieView != null) {
            // Cancels the animation and removes its image so the view holds no composition after
            // destroy.
            lottieView.cancelAnimation();
            lottieView.setImageResource(0);
        }

        // 引导卡片上报
        if (ScreenSaverPrefs.getInstance(mContext).getBoolean("ss_welcome_card_add", false)
                && !ScreenSaverPrefs.getInstance(mContext).getBoolean("ss_welcome_card_click", false)) {
            new WelcomeReport().withOp((byte) 4).send(false);
        }
        ScreenSaverPrefs.getInstance(mContext).putBoolean("ss_welcome_card_add", false);
    }

    @Override
    protected final View createLazyView() {
        // Builds the view in order: dynamic or XML layout, header icons, the feed RecyclerView and
        // adapter, the notification listener, swipe handling, clock and date, then the posted and
        // delayed work. contentView must be set by bindDynamicViews or initViews before slideText
        // is looked up from it.
        Log.d(TAG, "ss4 fragment oncreateview");
        DynamicManager.getInstance();
        // The fields read below are set only by bindDynamicViews or initViews; the null checks
        // cover those that a given layout path leaves unset.
        DynamicManager.buildDynamicView("screensaver4fragment", new ContentBindCallback(this), eventLog);
        if (mLogo != null) {
            mLogo.setImageResource(R.drawable.l2);
        }
        if (mSetting != null) {
            mSetting.setImageResource(R.drawable.vk);
            mSetting.setOnClickListener(this);
        }
        if (lottieView != null) {
            // The Lottie composition is loaded from the launchericon.json asset and handed to
            // LottieLoadListener.
            LottieComposition.Factory.fromAssetFileName(getContext(), "launchericon.json", new LottieLoadListener(this));
        }

        // The RecyclerView is created in code and fills the flow container; if there is no
        // container, it is still configured but never attached.
        recyclerView = new RecyclerView(mContext);
        if (mFlowContainer != null) {
            mFlowContainer.addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        SafeLinearLayoutManager linearLayoutManager = new SafeLinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        SimpleItemAnimator animator = new FeedItemAnimator();
        // Disabling change animations stops in-place item updates from cross-fading between the
        // old and new content.
        animator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(animator);
        recyclerView.addItemDecoration(new ItemDivider(getResources().getDimensionPixelSize(R.dimen.fs), ItemDivider.ORIENTION.BOTTOM));
        // The adapter starts with an empty list; cards, ads and notifications are added to it
        // later.
        feedAdapter = new FeedAdapter3(mContext, recyclerView, new ArrayList<>(), wallpaperConfig, eventLog);
        feedAdapter.mAdapterListener = feedListener;
        new EmptyPlaceholder();

        recyclerView.setAdapter(feedAdapter);
        // Fixed size is valid because the list always fills its container, so adapter changes
        // never require the RecyclerView itself to be remeasured.
        recyclerView.setHasFixedSize(true);
        recyclerView.setViewCacheExtension(new ChildViewProvider(this));
        // Both the notify switch and notification access must be on; onLazyResume recomputes this
        // value on each resume.
        chargeMessageEnabled = DependenceHolder.instance.getBoolean("charge_screen_message_notify_switch", false) && NotificationAccessUtils
                .isNotificationEnabled(AppContext.getContext());
        chargeNotifyListener = new NotificationFeedListener(new WeakReference<>(feedAdapter));
        chargeNotifyListener.active = chargeMessageEnabled;
        // The listener is registered whatever the switch says, with active matching it, but
        // notifications are requested only when the switch is on; onLazyResume later changes
        // active without registering again.
        DependenceHolder.instance.setNotificationListener(chargeNotifyListener, true);
        if (chargeMessageEnabled) {
            DependenceHolder.instance.requestNotifications(chargeNotifyListener);
        }
        cardTypes.clear();
        cardTypes.add("empty");
        // Attaches swipe handling, through SwipeCallback, to the same adapter.
        new android.support.v7.widget.helper.ItemTouchHelper(new SwipeCallback(feedAdapter)).attachToRecyclerView(recyclerView);
        slideText = (SlideTextView) contentView.findViewById(R.id.ls);
        slideText.updateText(ScreenSaverSharedCache.getSlideUnlockText());
        slideText.setMovable(false);
        // Fills the clock and date at once, since the next ACTION_TIME_TICK can be up to a minute
        // away.
        updateTime();
        updateDate();
        // Adds an already loaded banner ad, skipped while the RecyclerView is in a layout pass
        // because it rejects adapter changes during one.
        if (!recyclerView.isComputingLayout() && AdManager.getInstance().bannerAd != null) {
            feedAdapter.addAdIfAbsent(AdManager.getInstance().bannerAd);
        }

        // Runs MainThreadPoster through the background thread only while the screen is on.
        if (!FeedDataManager.isScreenOff(mContext)) {
            BackgroundThread.post(new MainThreadPoster(this));
        }
        mHandler = new ChargeCardHandler(this, Looper.getMainLooper());
        // Sends message 100 after 10000 ms; onLazyUnload and a charger disconnect remove it before
        // it fires.
        mHandler.sendMessageDelayed(mHandler.obtainMessage(100), 10000L);
        mHandler.post(new ScrollUpdateRunnable(this));
        Log.d(TAG, "ss4 fragment oncreateview end");
        return contentView;
    }

    void initViews(StringBuilder eventTag) {
        // XML fallback: inflates layout f8 as the content view, finds every view the fragment
        // uses, applies the cached wallpaper and chooses between the weather header and the plain
        // header.
        contentView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.f8, null);

        mSetting = (ImageView) contentView.findViewById(R.id.lg);
        // The launcher animation view is shown only when storage access is reported; otherwise
        // lottieView stays null.
        if (ScreenSaverUtils.hasStorageAccess()) {
            lottieView = (LottieAnimationView) contentView.findViewById(R.id.ze); // 立即打开
            lottieView.setVisibility(View.VISIBLE);
        }
        String mPlugPeakPath = DependenceHolder.instance.getPlugPeakPath();
        // The wallpaper is applied only when the plug peak path names an existing file and an
        // activity is attached; the cast expects a ScreenSaver4Activity host, with image view 0
        // showing the picture and view 1 the dark overlay.
        if (!TextUtils.isEmpty(mPlugPeakPath) && new File(mPlugPeakPath).exists()) {
            if (getActivity() != null) {
                Drawable cachedDrawable = WallpaperUtils.getCachedDrawable();
                ImageView wallpaperImages[] = ((ScreenSaver4Activity) getActivity()).getImageViews();
                if (wallpaperImages != null && cachedDrawable != null) {
                    wallpaperImages[0].setVisibility(View.VISIBLE);
                    // 这个是带透明度的色块，用于加深背景
                    wallpaperImages[1].setVisibility(View.VISIBLE);
                    wallpaperImages[1].setBackgroundColor(Color.parseColor("#4D000000"));
                    wallpaperImages[0].setImageDrawable(cachedDrawable);
                }
            }
        }
        boolean weatherInflated = false;
        // The weather layout needs both the time-part style and a weather display recorded in
        // preferences; choosing it marks weather shown again and sends WeatherReport 1.
        if (ScreenSaverUtils.isTimePartStyle()) {
            ScreenSaverUtils.isDisabledFeature();
            if (ScreenSaverPrefs.getInstance(AppContext.getContext()).hasWeatherEverShown()) {
                // 有天气的布局
                ViewStub weatherLayoutStub = (ViewStub) contentView.findViewById(R.id.zh);
                weatherLayoutStub.inflate();
                weatherWidget = (WeatherWidget) contentView.findViewById(R.id.zl);
                weatherController = new WeatherObserver();
                weatherWidget.setOnClickListener(this);
                greetingWidget = (GreetingWidget) contentView.findViewById(R.id.zk);
                weatherShown = true;
                ScreenSaverPrefs.getInstance(AppContext.getContext()).markWeatherShown();
                new WeatherReport(1).send(false);
                weatherInflated = true;
            }
        }
        // Without the weather layout, weatherController stays null, so onDestroy never stops the
        // weather service for this fragment.
        if (!weatherInflated) {
            // 没有天气的布局，右上角的天气换成一个齿轮
            ViewStub weatherLayoutStub = (ViewStub) contentView.findViewById(R.id.zg);
            weatherLayoutStub.inflate();
            weatherShown = false;
            if (ScreenSaverUtils.isTimePartStyle()) {
                ScreenSaverUtils.isDisabledFeature();
            }
        }
        timeView = (TextView) contentView.findViewById(R.id.lk);
        dateView = (TextView) contentView.findViewById(R.id.tb);
        mLogo = (ImageView) contentView.findViewById(R.id.le);
        mFlowContainer = (RelativeLayout) contentView.findViewById(R.id.lr);
        bottomView = contentView.findViewById(R.id.ld);
        // 引导卡片
        if (ScreenSaverUtils.shouldShowWelcomeCard()) {
            guideLayout = (ScreenSaverGuideLayout) contentView.findViewById(R.id.zi);
        }

        Log.d(TAG, "create by xml");
        if (wallpaperConfig != null) {
            wallpaperConfig.loadType = 1;
        }
        // Records that the screensaver4fragment UI was built from XML, together with the reason
        // collected in eventTag.
        ScreenSaverPrefs.getInstance(AppContext.getContext()).recordDynamicUiInfo("screensaver4fragment", 1, 0, null, eventTag.toString());
    }

    @Override
    public final void onLazyResume() {
        // Re-reads the switch on each resume and acts on the change: off to on requests
        // notifications, on to off removes items of type 2 from the feed, and on to on requests
        // them again only when shouldReloadNotifications says so for cardTypes.
        Log.d(TAG, "ss4 fragment innerresume");
        handleMaskOnShow();
        boolean nofication = chargeMessageEnabled;
        chargeMessageEnabled = DependenceHolder.instance.getBoolean("charge_screen_message_notify_switch", false) && NotificationAccessUtils.isNotificationEnabled(AppContext.getContext());
        chargeNotifyListener.active = chargeMessageEnabled;
        if (!nofication && chargeMessageEnabled) {
            DependenceHolder.instance.requestNotifications(chargeNotifyListener);
        } else if (nofication && !chargeMessageEnabled) {
            feedAdapter.removeItemsByType(2);
        } else if (chargeMessageEnabled && DependenceHolder.instance.shouldReloadNotifications(cardTypes)) {
            DependenceHolder.instance.requestNotifications(chargeNotifyListener);
        }
        // The idle refresh is posted to the RecyclerView only while the screen is on.
        if (!FeedDataManager.isScreenOff(mContext)) {
            if (recyclerView != null) {
                recyclerView.post(new IdleRefreshRunnable(this));
            }
        }
        // ReloadTask is posted through slideText, so it runs on the UI thread's queue after the
        // current work.
        slideText.post(new ReloadTask(this));
        if (lottieView != null) {
            lottieView.resumeAnimation();
        }
        Log.d(TAG, "ss4 fragment innerresume end");
    }

    @Override
    public final void onLazyPause() {
        Log.d(TAG, "ss4 fragment innerpause");
        // Stops the slide text, marks the lock screen hidden, resets the adapter's notification
        // state and pauses the animation, which onLazyResume resumes.
        slideText.stopScrolling();
        LockScreenStatus.markHidden();
        feedAdapter.resetNotification();
        if (lottieView != null) {
            lottieView.pauseAnimation();
        }
    }

    @Override
    public final void onLazyUnload() {
        // Removing message 100 keeps the delayed handler message from firing after the page is
        // unloaded.
        handleMaskOnHide();
        if (mHandler != null) {
            mHandler.removeMessages(100);
        }
    }

    @Override
    public final void onAdLoaded() {
        // Called by AdManager because onCreate registered this fragment; the work is posted
        // through the RecyclerView and skipped while the permission guide should show.
        if (recyclerView != null && !ScreenSaverUtils.shouldShowPermissionGuide()) {
            recyclerView.post(new AdMessageTask(this));
        }
    }

    public final void onEventMainThread(SlotRecordA event) {
        if (feedAdapter != null) {
            feedAdapter.removeExpiredAd();
        }
    }

    public final void onEventMainThread(SlotRecordC event) {
        // All expired ads are removed only for events whose stateFlag is 1.
        if (event != null && event.stateFlag == 1 && feedAdapter != null) {
            feedAdapter.removeAllExpiredAds();
        }
    }

    @Override
    public final void onClick(View v) {
        // Settings clicks clear the activity's hasWindowFocus flag; launcher-icon clicks record
        // whether the animation was running, stop it, open the launcher and report status 1 if it
        // was animating, otherwise 2; weather clicks start the weather service and set
        // weatherClicked for onDestroy.
        boolean wasAnimating = false;
        int id = v.getId();
        // Matching either the id or the mSetting reference catches the settings view whether it
        // came from the XML layout or from the dynamic title.
        if (id != R.id.lg && v != mSetting) {
            if (id == R.id.ze) {
                if (lottieView != null) {
                    wasAnimating = lottieView.isAnimating();
                    lottieView.cancelAnimation();
                }
                ScreenSaverPrefs.getInstance(getContext()).markLauncherClicked();
                LauncherMainActivity.startWithSource(getContext(), 1);
                ReportManager.getInstance().report(new StatusEvent().setOp((byte) 2).setStatus(wasAnimating ? (byte) 1 : (byte) 2));
            } else if (id == R.id.zl) {
                WeatherServiceLauncher.getInstance();
                WeatherServiceLauncher.startWeatherService(AppContext.getContext());
                weatherClicked = true;
                // 统计点击
                new WeatherReport(2).send(false);
            }
        } else {
            if (ScreenSaver4Activity.getInstance() != null) {
                ScreenSaver4Activity.getInstance().hasWindowFocus = false;
            }
            SharedInstanceHolder.getInstance();
        }
    }

    @Override
    public final void onMessage(SSMessage message) {
        if (message != null) {
            if (message.type == SSMessage.ID.MSG_SCREEN_OFF) {
                new Handler(Looper.getMainLooper()).post(new ListRefreshTask(this));
            } else if (message.type == SSMessage.ID.MSG_SCREEN_ON) {
                // 亮屏的数据更新
                new Handler(Looper.getMainLooper()).post(new ListUpdateTask(this));
            }
        }
    }

    /**
     * Uses HH:mm under the 24-hour setting, otherwise hh:mm with no AM/PM marker, so 13:05 shows
     * as 13:05 or 01:05. The same text goes to the guide layout, and the greeting widget gets the
     * same Date.
     */
    final void updateTime() {
        if (timeView != null && mContext != null) {
            SimpleDateFormat sdf;
            if (DateFormat.is24HourFormat(mContext)) {
                sdf = new SimpleDateFormat("HH:mm");
            } else {
                sdf = new SimpleDateFormat("hh:mm");
            }
            Date dt = new Date();
            String k = sdf.format(dt);
            timeView.setText(k);
            if (guideLayout != null) {
                guideLayout.setTime(k);
            }
            if (greetingWidget != null) {
                greetingWidget.updateGreeting(dt);
            }
        }
    }

    final void updateDate() {
        if (dateView != null && mContext != null) {
            // From API 18, the locale's best pattern for weekday, full month and day is used;
            // older versions use the fixed pattern EEE, MMM d with the default locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                Locale locale = Locale.getDefault();
                Calendar now = Calendar.getInstance();
                String customPattern = DateFormat.getBestDateTimePattern(locale, "EEEMMMMd");
                CharSequence k = DateFormat.format(customPattern, now.getTime());
                dateView.setText(k);
                if (guideLayout != null) {
                    guideLayout.setDate(k);
                }
            } else {
                String date;
                SimpleDateFormat formatter = new SimpleDateFormat("EEE, MMM d");
                Calendar now = Calendar.getInstance();
                date = formatter.format(now.getTime());
                dateView.setText(date);
                if (guideLayout != null) {
                    guideLayout.setDate(date);
                }
            }
        }
    }

    @Override
    public final boolean useLazy() {
        if (guideLayout != null) {
            guideLayout.startHideAnimation();
            return true;
        }
        return false;
    }

    @Override
    protected final void onLazyDestroyView() {

    }

    /**
     * Labels a holder for debug strings; the first matching instanceof in the chain wins, an
     * AdContainerHolder overrides any earlier match, and unknown holders give an empty string.
     */
    public static String getViewHolderName(RecyclerView.ViewHolder holder) {
        String display = "";
        if (holder instanceof ToggleItemHolder) {
            display = "NotificationVH ";
        } else if (holder instanceof SimpleHolder) {
            display = "NormalVH ";
        } else if (holder instanceof ChargeCardViewHolder) {
            display = "ChargeVH2 ";
        } else if (holder instanceof SimpleViewHolder) {
            display = "WelcomeVH ";
        }
        return holder instanceof AdContainerHolder ? "NewAdCardForScreenSaverNoneNewsHolder " : display;
    }

    /**
     * 4.1上AccessibilityInjector.isJavaScriptEnabled抛出的异常
     */
    static boolean isAccessibilityInjectorCrash(Exception e) {
        // True only on API 16 when the top stack frame is isJavaScriptEnabled in
        // AccessibilityInjector.java.
        boolean matched = false;
        if (Build.VERSION.SDK_INT == 16) {
            StackTraceElement[] stackTrace = e.getStackTrace();
            if (stackTrace != null) {
                StackTraceElement element = stackTrace[0];
                if (element != null && "isJavaScriptEnabled".equals(element.getMethodName())
                        && "AccessibilityInjector.java".equals(element.getFileName())) {
                    matched = true;
                }
            }
        }
        return matched;
    }

    /**
     * 4.0.3到4.4上ZoomManager.onSizeChanged抛出的异常
     */
    static boolean isZoomManagerCrash(Exception e) {
        // Matches only API 15 to 19 inclusive with a top frame of onSizeChanged in
        // ZoomManager.java; for example, API 17 with that frame gives true, while API 21 gives
        // false for any frame.
        boolean matched = false;
        if (Build.VERSION.SDK_INT >= 15 && Build.VERSION.SDK_INT <= 19) {
            StackTraceElement[] stackTrace = e.getStackTrace();
            if (stackTrace != null) {
                StackTraceElement element = stackTrace[0];
                if (element != null && "onSizeChanged".equals(element.getMethodName())
                        && "ZoomManager.java".equals(element.getFileName())) {
                    matched = true;
                }
            }
        }
        return matched;
    }

    /**
     * Holds a strong reference to the fragment; it is registered in onCreate and unregistered in
     * onDestroy.
     */
    static class ChangeWallpaperReceiver extends CMBaseReceiver {

        private ScreenSaverNewFragment fragment;

        ChangeWallpaperReceiver(ScreenSaverNewFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onReceiveInterAsync(Context context, Intent inten) {
        }

        /**
         * Applies the same wallpaper and 30% dark overlay as initViews. It does nothing if
         * fragment.getActivity() is null, or if the image views or the cached drawable are missing.
         */
        @Override
        public void onReceiveInter(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            if (CoverBroadcasts.ACTION_CHANGE_WALLPAPER.equals(intent.getAction()) && fragment.getActivity() != null) {
                Drawable cachedDrawable = WallpaperUtils.getCachedDrawable();
                ImageView wallpaperImages[] = ((ScreenSaver4Activity) fragment.getActivity()).getImageViews();
                if (wallpaperImages != null && cachedDrawable != null) {
                    wallpaperImages[0].setVisibility(View.VISIBLE);
                    wallpaperImages[1].setVisibility(View.VISIBLE);
                    wallpaperImages[1].setBackgroundColor(Color.parseColor("#4D000000"));
                    wallpaperImages[0].setImageDrawable(cachedDrawable);
                }
            }
        }
    }

    /**
     * Dispatches the actions registered in onCreate, comparing them case-insensitively; most
     * branches post a ScrollResetTask to the main looper instead of changing the feed directly.
     */
    static class UpdateBroadcastReceiver extends CMBaseReceiver {
        final ScreenSaverNewFragment fragment;

        UpdateBroadcastReceiver(ScreenSaverNewFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onReceiveInterAsync(Context context, Intent inten) {
        }

        @Override
        public void onReceiveInter(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // Null or empty actions are ignored.
                if (!TextUtils.isEmpty(action)) {
                    Log.e("Action", String.valueOf(action));
                    if ("com.cmcm.screensaver.update_data_battery".equalsIgnoreCase(action)) {
                        new Handler(Looper.getMainLooper()).post(new ScrollResetTask(this.fragment));
                    } else {
                        if ("com.cmcm.screensaver.battery_connect".equalsIgnoreCase(action)) {
                            // On charger connect, the card animation restarts, mStartTime becomes
                            // the current elapsedRealtime and the charge start time is the
                            // remaining time times 60, truncated, so 1.5 becomes 90.
                            if (this.fragment.feedAdapter != null) {
                                this.fragment.feedAdapter.resetCardAnim();
                                this.fragment.feedAdapter.mStartTime = SystemClock.elapsedRealtime();
                                BatteryRemainTime.getInstance();
                                this.fragment.feedAdapter.setChargeStartTime((int) (BatteryRemainTime.getRemainTime() * 60.0f));
                            }
                            new Handler(Looper.getMainLooper()).post(new ScrollResetTask(this.fragment));
                            // After the reset, ReceiverUpdateRunnable runs 2000 ms later and
                            // message 100 is scheduled again for 10000 ms, as in createLazyView.
                            new Handler(Looper.getMainLooper()).postDelayed(new ReceiverUpdateRunnable(this), 2000);
                            if (this.fragment.mHandler != null) {
                                this.fragment.mHandler.sendMessageDelayed(this.fragment.mHandler.obtainMessage(100), 10000);
                            }
                        } else {
                            if ("com.cmcm.screensaver.battery_disconnect".equalsIgnoreCase(action)) {
                                // On disconnect, pending message 100 is cancelled and the
                                // adapter's lastBatteryLevel is set to 0 before the reset is
                                // posted.
                                if (this.fragment.mHandler != null) {
                                    this.fragment.mHandler.removeMessages(100);
                                }
                                if (this.fragment.feedAdapter != null) {
                                    this.fragment.feedAdapter.lastBatteryLevel = 0;
                                }
                                new Handler(Looper.getMainLooper()).post(new ScrollResetTask(this.fragment));
                            } else {
                                if (BatteryActions.ACTION_BATTERY_CHANGED.equalsIgnoreCase(action)) {
                                    int level = BatteryUtils.getBatteryLevel();
                                    // A reset is posted only when the level changes, and the new
                                    // level is then stored.
                                    if (this.fragment.batteryLevel != level) {
                                        new Handler(Looper.getMainLooper()).post(new ScrollResetTask(this.fragment));
                                        this.fragment.batteryLevel = level;
                                    }
                                } else {
                                    // Each time tick refreshes the clock text, and a date change
                                    // refreshes the date text.
                                    if (Intent.ACTION_TIME_TICK.equalsIgnoreCase(action)) {
                                        this.fragment.updateTime();
                                    } else {
                                        if (Intent.ACTION_DATE_CHANGED.equalsIgnoreCase(action)) {
                                            this.fragment.updateDate();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
