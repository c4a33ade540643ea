/*
 * Runs a full-screen screensaver page. onAttach wires the views, a feed RecyclerView and its
 * adapter, swipe handling, a broadcast receiver, ad, event-bus and screen on/off listeners, and a
 * delayed handler message. onStartShow runs on each show: it derives startReason from the start
 * flags, picks which clock container is visible, syncs notification cards with the current switch
 * and permission, and may start the clean intro. onStopShow reports how long the page was shown
 * and pauses animations, and onRemoved undoes the onAttach registrations and sends the final
 * reports. onAttach must run first, because the later methods use normalContainer, feedListener,
 * feedAdapter and slideText without null checks.
 */
package com.drarivik.screensaver.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.AppInitializer;
import com.alterel.base.util.concurrent.BackgroundThread;
import com.alterel.screensaver.ScreenSaverEntry;
import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.animcache.stats.LoadStats;
import com.drarivik.launcher.LauncherMainActivity;
import com.drarivik.launcher.report.StatusEvent;
import com.drarivik.minisite.widget.SlideTextView;
import com.drarivik.notificationlib.notificationhelper.NotificationAccessUtils;
import com.drarivik.screensavernew.business.AdCacheManager;
import com.drarivik.screensavernew.business.AdTaskTrigger;
import com.drarivik.screensavernew.report.ReportManager;
import com.drarivik.screensavernew.report.event.GuideReport;
import com.drarivik.screensavernew.report.event.ScreenTimeoutReport;
import com.drarivik.screensavernew.ui.widget.GreetingWidget;
import com.drarivik.screensavernew.ui.widget.WeatherObserver;
import com.drarivik.screensavernew.ui.widget.WeatherWidget;
import com.drarivik.screensavernew.util.DisplayUtils;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.drarivik.screensavernew.util.ScreenSaverUtils;
import com.drarivik.screensavernew.widget.LockScreenStatus;
import com.drarivik.screensavernew.widget.ScreenSaverWelcomeView;
import com.drarivik.screensavernew3.record.SlotRecordA;
import com.drarivik.screensavernew3.record.SlotRecordC;
import com.drarivik.screensavernew3.feed.ad2.AdLoadListener;
import com.drarivik.screensavernew3.feed.ad2.AdManager;
import com.drarivik.screensavernew3.feed.dispatch.FeedDataManager;
import com.drarivik.screensavernew3.feed.report.WelcomeReport;
import com.drarivik.screensavernew3.feed.ui.FeedItemAnimator;
import com.drarivik.screensavernew3.feed.ui.SwipeCallback;
import com.drarivik.screensavernew3.feed.ui.adapter.ChargeCardViewHolder;
import com.drarivik.screensavernew3.feed.ui.adapter.FeedAdapter3;
import com.drarivik.screensavernew3.feed.ui.adapter.FeedItemInfo;
import com.drarivik.screensavernew3.feed.ui.adapter.FeedItemListener;
import com.drarivik.screensavernew3.feed.ui.adapter.SimpleHolder;
import com.drarivik.screensavernew3.feed.ui.adapter.SimpleViewHolder;
import com.drarivik.screensavernew3.feed.ui.adapter.ToggleItemHolder;
import com.drarivik.screensavernew3.feed.ui.common.AdContainerHolder;
import com.drarivik.screensavernew3.feed.ui.fragment.EmptyPlaceholder;
import com.drarivik.screensavernew3.feed.ui.fragment.NotificationFeedListener;
import com.drarivik.screensavernew3.window.widget.ItemDivider;
import com.drarivik.screensavernew4.ScreenSaverGuideLayout;
import com.drarivik.screensavernew4.weather.WeatherServiceLauncher;
import com.drarivik.screensavernotify.NotificationData;
import com.drarivik.screensavershared.base.BatteryActions;
import com.drarivik.screensavershared.base.BatteryStatusRawReceiver;
import com.drarivik.screensavershared.base.launcher.SS5Launcher;
import com.drarivik.screensavershared.base.launcher.SSBroadcastReceiver;
import com.drarivik.screensavershared.base.message.MessageDispatcher;
import com.drarivik.screensavershared.base.message.MessageListener;
import com.drarivik.screensavershared.base.message.SSMessage;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.drarivik.screensavershared.dependence.ScreenSaverSharedCache;
import com.drarivik.ss5.BackKeyListener;
import com.drarivik.ss5.CoverEventListener;
import com.drarivik.ss5.report.AutoCleanReport;
import com.drarivik.ss5.report.ChargeFunctionReport;
import com.drarivik.ss5.report.ShowCardReport;
import com.ixvatra.security.AppContext;
import com.talvelor.report.WeatherReport;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class MainLayout extends SlideToUnlockGestureLayout implements
    View.OnClickListener, AdLoadListener, MessageListener, BackKeyListener, CoverEventListener {

  /**
   * 30 * 60 * 1000 = 1,800,000 ms, the minimum gap that showCleanAnimIfNeeded keeps between two
   * clean intros.
   */
  private static final long AUTO_CLEAN_INTERVAL_MS = 30 * 60 * 1_000L;

  static String TAG = "ss_launch:ss5MainLyt";
  LottieAnimationView chargeAnimView;
  FeedAdapter3 feedAdapter;

  //gesture
  private SlideToUnlockGestureLayout gestureLayout;

  //weather
  private WeatherObserver weatherObserver;
  private boolean weatherClicked;
  private GreetingWidget greetingWidget;
  WeatherWidget weatherWidget;

  SlideTextView slideText;
  View contentView;
  ScrollableView scrollView;
  LockScreenController lockController;

  // recyclerView
  SSRecyclerView recyclerView;

  private ViewGroup contentRoot = null;
  private ImageView mSetting;
  private ImageView mLogo;
  private RelativeLayout mFlowContainer;
  StatusIconGroup statusIcons;
  View pageView;
  ScreenSaverWelcomeView welcomeView;
  Context mContext;

  TextView timeText, dateText;
  private ViewGroup normalContainer, welcomeContainer;

  public MainLayout(Context context) {
    super(context);
  }

  public MainLayout(Context context,
      AttributeSet attrs) {
    super(context, attrs);
  }

  public MainLayout(Context context,
      AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public MainLayout(Context context,
      AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    // Pads the top of the content root by the status bar height so the content starts below the
    // status bar; the bottom padding is forced to 0.
    contentRoot = (ViewGroup) findViewById(R.id.zd);
    contentRoot.setPadding(contentRoot.getPaddingLeft(),
        DisplayUtils.getStatusBarHeight(getContext()), contentRoot.getPaddingRight(), 0);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The parent must be a ScrollableView, or this cast throws ClassCastException.
    scrollView = (ScrollableView) getParent();
  }

  /**
   * Builds the page once per attach. Receivers and listeners registered here are removed in
   * onRemoved, so the two calls must stay paired.
   */
  @Override public final void onAttach(Intent intent) {

    Log.d(TAG, "ss5 main layout oncreate");
    mContext = getContext().getApplicationContext();
    LockScreenStatus.markAdded();

    // The null check keeps a second onAttach from registering twice. onRemoved nulls the field so
    // that a later attach registers again.
    if (updateReceiver == null) {
      updateReceiver = new UpdateBroadcastReceiver(this);
      IntentFilter updateFilter = new IntentFilter();
      updateFilter.addAction("com.cmcm.screensaver.update_data_battery");
      updateFilter.addAction("com.cmcm.screensaver.battery_disconnect");
      updateFilter.addAction("com.cmcm.screensaver.battery_connect");
      updateFilter.addAction(BatteryActions.ACTION_BATTERY_CHANGED);
      updateFilter.addAction(Intent.ACTION_TIME_TICK);
      updateFilter.addAction(Intent.ACTION_DATE_CHANGED);
      // Registered on the application context, and onRemoved unregisters it through the same
      // mContext.
      mContext.registerReceiver(updateReceiver, updateFilter);
    }

    AdManager.getInstance().addListener(this);

    LockScreenStatus.eventBus.register(this, "onEvent");

    MessageDispatcher.getInstance().addListener(SSMessage.ID.MSG_SCREEN_ON, this);
    MessageDispatcher.getInstance().addListener(SSMessage.ID.MSG_SCREEN_OFF, this);

    // Clears the click flag for this attach. onRemoved reads it together with ss_welcome_card_add
    // to decide whether to send the unclicked-card reports.
    ScreenSaverPrefs.getInstance(mContext).putBoolean("ss_welcome_card_click", false);

    pageView = findViewById(R.id.zf);

    mSetting = (ImageView) contentRoot.findViewById(R.id.lg);

    // Without storage access chargeAnimView stays null, and each later use of it checks for null.
    if (ScreenSaverUtils.hasStorageAccess()) {
      chargeAnimView = (LottieAnimationView) contentRoot.findViewById(R.id.ze);
      chargeAnimView.setVisibility(VISIBLE);
    }
    mLogo = (ImageView) contentRoot.findViewById(R.id.le);
    mFlowContainer = (RelativeLayout) contentRoot.findViewById(R.id.lr);

    contentView = contentRoot.findViewById(R.id.ld);

    // guideLayout stays null unless the welcome card applies. onBackKey, updateTime and updateDate
    // only touch it when it is set.
    if (ScreenSaverUtils.shouldShowWelcomeCard()) {
      guideLayout = (ScreenSaverGuideLayout) contentRoot.findViewById(R.id.zi);
    }

    Log.d(TAG, "create by xml");

    //set logo and setting
    if (mLogo != null) {
      mLogo.setImageResource(R.drawable.l2);
    }

    if (mSetting != null) {
      mSetting.setImageResource(R.drawable.vk);
      mSetting.setOnClickListener(this);
    }

    if (chargeAnimView != null) {
      // The Lottie composition loads asynchronously from assets, and CompositionLoadListener
      // receives it with a reference to this layout.
      LottieComposition.Factory.fromAssetFileName(getContext(), "launchericon.json",
          new CompositionLoadListener(this));
    }

    // A ViewStub can inflate only once and then leaves the hierarchy, so the field and null checks
    // stop a second attach from looking it up again.
    if (normalContainer == null) {
      ViewStub vs = (ViewStub) contentRoot.findViewById(R.id.zg);
      if (vs != null) {
        normalContainer = (ViewGroup) (vs.inflate());
      }
    }

    if (welcomeContainer == null) {
      ViewStub vs = (ViewStub) contentRoot.findViewById(R.id.zh);
      if (vs != null) {
        welcomeContainer = (ViewGroup) (vs.inflate());
      }
    }

    // welcomeContainer is dereferenced without a check, so the stub for it must exist in the
    // inflated layout.
    greetingWidget = (GreetingWidget) welcomeContainer.findViewById(R.id.zk);

    //weather
    weatherWidget = (WeatherWidget) welcomeContainer.findViewById(R.id.zl);
    weatherWidget.setOnClickListener(this);
    weatherObserver = new WeatherObserver();

    // The recycler is created in code and fills mFlowContainer. If that container is missing, the
    // recycler is still configured but never added.
    recyclerView = new SSRecyclerView(mContext);
    if (mFlowContainer != null) {
      mFlowContainer.addView(recyclerView, RelativeLayout.LayoutParams.MATCH_PARENT,
          RelativeLayout.LayoutParams.MATCH_PARENT);
    }
    recyclerView.setLayoutManager(new SafeLayoutManager(this));
    SimpleItemAnimator itemAnimator = new FeedItemAnimator();
    // With change animations off, notifyItemChanged (as in refreshChargeState) rebinds the item in
    // place without a cross-fade.
    itemAnimator.setSupportsChangeAnimations(false);
    recyclerView.setItemAnimator(itemAnimator);
    recyclerView.addItemDecoration(new ItemDivider(
        getResources().getDimensionPixelSize(R.dimen.fs), ItemDivider.ORIENTION.BOTTOM));

    // Starts from an empty list. mLoadStats is set at its declaration, so it is already non-null
    // here.
    feedAdapter = new FeedAdapter3(mContext, recyclerView, new ArrayList<>(), null, mLoadStats);

    feedAdapter.mAdapterListener = feedItemListener;
    new EmptyPlaceholder();

    recyclerView.setAdapter(feedAdapter);

    recyclerView.setHasFixedSize(true);
    recyclerView.setViewCacheExtension(new MainChildViewProvider(this));

    // Message cards are on only when the remote switch is on and notification access is granted.
    // onStartShow compares this value with a fresh one to detect changes.
    chargeMessageEnabled = DependenceHolder.instance
        .getBoolean("charge_screen_message_notify_switch", false)
        && NotificationAccessUtils.isNotificationEnabled(AppContext.getContext());
    // The WeakReference means the listener does not hold the adapter strongly.
    feedListener = new NotificationFeedListener(new WeakReference<FeedAdapter3>(feedAdapter));
    feedListener.active = chargeMessageEnabled;
    DependenceHolder.instance.setNotificationListener(feedListener, true);
    if (chargeMessageEnabled) {
      DependenceHolder.instance.requestNotifications(feedListener);
    }

    // hard code, do not modify this. It is just a mark.
    cardTags.clear();
    cardTags.add("empty");

    // bind swipe detector
    ItemTouchHelper helper =
        new ItemTouchHelper(new SwipeCallback(feedAdapter));
    helper.attachToRecyclerView(recyclerView);

    slideText = (SlideTextView) contentRoot.findViewById(R.id.ls);
    String text = ScreenSaverSharedCache.getSlideUnlockText();
    slideText.updateText(text);
    // The slide text is fixed in place; onStopShow calls stopScrolling on it.
    slideText.setMovable(false);

    // the ad may have been loaded before the feed cards
    if (!recyclerView.isComputingLayout()
        && AdManager.getInstance().bannerAd != null
        && !feedAdapter.hasAnyCard()) {
      // RecyclerView throws IllegalStateException if the adapter is changed during a layout pass,
      // hence the isComputingLayout check.
      feedAdapter.addAdIfAbsent(AdManager.getInstance().bannerAd);
    }

    if (!FeedDataManager.isScreenOff(mContext)) {
      // With the screen on, the ad page view is reported through a background thread.
      BackgroundThread.post(new DeferredFeedRunnable(this));
    }

    // The handler runs on the main looper. The first CUSTOM_MSG_CHARGE_MESSAGE fires after 10,000
    // ms; battery_connect schedules another, and battery_disconnect and onRemoved cancel any
    // pending one.
    mHandler = new LayoutMessageHandler(this, Looper.getMainLooper());
    mHandler.sendMessageDelayed(mHandler.obtainMessage(CUSTOM_MSG_CHARGE_MESSAGE), 10000);

    Log.d(TAG, "ss5 main layout oncreateview end");

    // The gesture layout is this view itself, and MainDragListener receives its unlock drags.
    gestureLayout = this;
    gestureLayout.setGestureEnabled(true);
    gestureLayout.unlockTracker.listener = new MainDragListener(this);
  }

  Handler mHandler;

  /**
   * Runs each time the page is shown. mShowTime is the start point for the duration that
   * onStopShow reports.
   */
  @Override
  public final void onStartShow(int startFlag) {
    Log.d(TAG, "ss5 main layout innerresume");
    mShowTime = System.currentTimeMillis();

    setAlpha(1);
    if (statusIcons != null) {
      statusIcons.setAlpha(1);
    }
    setScale(pageView, 1);

    Log.d(TAG, "startReason = " + Integer.toBinaryString(startFlag));
    this.startFlags = startFlag;

    // The bits are tested in order and the first match wins. For example, flags 0x11 contain bit
    // 1, so the result is 102 and not 100, while flags 0x20 match nothing and are copied as 32.
    if ((this.startFlags & 1) != 0) {
      this.startReason = 102;
    } else if ((this.startFlags & 2) != 0) {
      this.startReason = 107;
    } else if ((this.startFlags & 0x10) != 0
        || (this.startFlags & 0x100000) != 0) {
      this.startReason = 100;
    } else if ((this.startFlags & 8) != 0) {
      this.startReason = 101;
    } else {
      this.startReason = startFlag;
    }

    // The pending ad task is triggered only for bits 1, 2 or 0x8000000, and only while the screen
    // is on.
    if (((this.startFlags & 1) != 0 ||
        (this.startFlags & 2) != 0 ||
        (this.startFlags & 0x8000000) != 0)
        && SSBroadcastReceiver.isScreenOn) {
      AdTaskTrigger.triggerPending = true;
    }

    // From status 0 the status goes through added to showing, and from 1 it goes straight to
    // showing. Any other status is left as it is.
    switch (LockScreenStatus.getStatus()) {
      case 0:
        LockScreenStatus.markAdded();
        // falls through
      case 1:
        LockScreenStatus.markShowing();
    }

    // set slide-text/welcomeCard visibility
    View activeContent = normalContainer;
    // In the time-part style the welcome container shows only on the first show, because
    // markWeatherShown makes later shows pick the normal container.
    if (ScreenSaverUtils.isTimePartStyle()) {
      ScreenSaverUtils.doNothing();
      if (!ScreenSaverPrefs.getInstance(AppContext.getContext()).hasWeatherEverShown()) {
        ScreenSaverPrefs.getInstance(AppContext.getContext()).markWeatherShown();
        normalContainer.setVisibility(View.GONE);
        welcomeContainer.setVisibility(View.VISIBLE);
        activeContent = welcomeContainer;
        new WeatherReport(1).send(false);
        // Posted to mHandler so that DimensionUpdateRunnable runs after the current work on the
        // main thread.
        mHandler.post(new DimensionUpdateRunnable(this));
      } else {
        normalContainer.setVisibility(View.VISIBLE);
        welcomeContainer.setVisibility(View.GONE);
        activeContent = normalContainer;
      }
    } else {
      normalContainer.setVisibility(View.VISIBLE);
      welcomeContainer.setVisibility(View.GONE);
      activeContent = normalContainer;
    }

    // The time and date views are looked up again on each show from the container now visible, so
    // updateTime and updateDate write to the one on screen.
    timeText = (TextView) activeContent.findViewById(R.id.lk);
    dateText = (TextView) activeContent.findViewById(R.id.tb);
    updateTime();
    updateDate();

    // Turning the feature on requests notifications, and turning it off removes adapter items of
    // type 2. If it stays on, notifications are requested again only when needRefresh reports it
    // for cardTags.
    boolean newChargeMessageEnabled = DependenceHolder.instance
        .getBoolean("charge_screen_message_notify_switch", false)
        && NotificationAccessUtils.isNotificationEnabled(AppContext.getContext());
    feedListener.active = newChargeMessageEnabled;
    if (!chargeMessageEnabled && newChargeMessageEnabled) {
      DependenceHolder.instance.requestNotifications(feedListener);
    } else if (chargeMessageEnabled && !newChargeMessageEnabled) {
      feedAdapter.removeItemsByType(2);
    } else {
      if (newChargeMessageEnabled &&
          DependenceHolder.instance.needRefresh(cardTags)) {
        DependenceHolder.instance.requestNotifications(feedListener);
      }
    }
    chargeMessageEnabled = newChargeMessageEnabled;

    // feedEmpty is true when FeedDataManager reports the screen as not off. In that case the cards
    // refresh on the recycler's queue, and the flag also gates the reports here and in onStopShow.
    boolean hasFeed = FeedDataManager.isScreenOff(mContext);
    feedEmpty = !hasFeed;
    if (!hasFeed && recyclerView != null) {
      recyclerView.post(new CardRefreshRunnable(this));
    }

    // Posted on slideText so that StartFeedRunnable runs on the main thread after the current
    // work.
    slideText.post(new StartFeedRunnable(this));

    if (chargeAnimView != null) {
      chargeAnimView.resumeAnimation();
    }

    // Recorded so that onStopShow reports resource 4 when the device was charging at the start,
    // whatever the flags say.
    this.chargingAtStart = DependenceHolder.instance.isCharging();

    // card report
    if (chargeAnimView != null && chargeAnimView.getVisibility() == VISIBLE
        && feedEmpty) {
      new ShowCardReport().setOp((byte) 1).setCard((byte) 3).send(false);
    }
    // getAndSet(false) consumes the flag, so the card-7 report is sent at most once each time the
    // flag is set.
    if (feedEmpty && BatteryStatusRawReceiver.soundPlaying.getAndSet(false)) {
      new ShowCardReport().setOp((byte) 1)
          .setCard((byte) 7)
          .send(false);
    }

    // clean anim
    if (startReason == 102) {
      // startReason 102 means bit 1 of the start flags was set.
      showCleanAnimIfNeeded();
    }
    Log.d(TAG, "ss5 main layout innerresume end");
  }

  @Override public final void onStopShow() {
    Log.d(TAG, "ss5 main layout innerpause");

    // The duration is counted in whole seconds, so a 900 ms show gives 0. Such a show sends no
    // report and leaves chargingAtStart unchanged.
    final long showInterval = (System.currentTimeMillis() - mShowTime) / 1000;
    if (showInterval > 0 && feedEmpty) {
      ChargeFunctionReport report = new ChargeFunctionReport();
      int startReason;
      // The resource is 4 when charging at the start; otherwise it is 1 for flag bit 1, 2 for bit
      // 2, and 3 in any other case.
      if (chargingAtStart) {
        startReason = 4;
      } else if ((startFlags & 1) != 0) {
        startReason = 1;
      } else if ((startFlags & 2) != 0) {
        startReason = 2;
      } else if ((startFlags & 4) != 0
          || (startFlags & 0x2000) != 0) {
        startReason = 3;
      } else {
        startReason = 3;
      }
      report.addParam("resource", String.valueOf(startReason));
      report.send(true);
      ReportManager.getInstance()
          .report(new ScreenTimeoutReport(mContext, (byte) 1,
              (byte) 2, (int) showInterval,
              reportSourceOf(startFlags)));

      // only report once
      if (!ScreenSaverPrefs.getInstance(mContext).getBoolean("first_report_screen_saver_key",
          false)) {
        ReportManager.getInstance()
            .report(new ScreenTimeoutReport(mContext, (byte) 3,
                (byte) 2, (int) showInterval,
                reportSourceOf(this.startFlags)));
        ScreenSaverPrefs.getInstance(mContext)
            .putBoolean("first_report_screen_saver_key", true);
      }
      ScreenSaverUtils.flagOne = true;
      DependenceHolder.instance.isCharging();
      chargingAtStart = false;
    }

    slideText.stopScrolling();
    LockScreenStatus.markHidden();
    feedAdapter.resetNotification();
    if (chargeAnimView != null) {
      chargeAnimView.pauseAnimation();
    }

    // Ending the show stops and releases the clean intro. Clearing the field lets
    // showCleanAnimIfNeeded create a new one later.
    if (welcomeView != null) {
      welcomeView.stopAnimation();
      welcomeView.release();
      welcomeView = null;
    }

    if (feedAdapter != null) {
      // Resets the mode that showCleanAnimIfNeeded sets to 1.
      feedAdapter.chargeCardMode = -1;
    }
  }

  private long mShowTime = 0;

  private UpdateBroadcastReceiver updateReceiver;

  /**
   * Written by UpdateBroadcastReceiver so that it can tell when the battery level actually
   * changes.
   */
  int lastBatteryLevel = 0;

  /**
   * The last minute bucket (epoch ms / 60000) seen by UpdateBroadcastReceiver.
   */
  long lastMinute;

  /**
   * Undoes onAttach: it releases the status, handler message, receiver, listeners, ads and views,
   * and then sends the guide, welcome-card and dismiss records.
   */
  @Override public final void onRemoved(int reason) {
    if (LockScreenStatus.isShowing()) {
      LockScreenStatus.markHidden();
    }

    LockScreenStatus.markRemoved();

    // Removing the pending charge message stops it from firing after the page is gone.
    if (mHandler != null) {
      mHandler.removeMessages(CUSTOM_MSG_CHARGE_MESSAGE);
    }

    Log.d(TAG, "ss5 main layout ondestroy");

    // Unregisters through the same context used to register. Nulling the field lets the next
    // onAttach register again.
    if (updateReceiver != null) {
      mContext.unregisterReceiver(updateReceiver);
      updateReceiver = null;
    }

    AdManager.getInstance().removeListener(this);
    AdManager.getInstance().reset();
    AdManager.getInstance().destroyBannerAd();

    LockScreenStatus.eventBus.unregister(this);

    feedAdapter.destroyAds();
    AdCacheManager.getInstance().releaseAll();

    MessageDispatcher.getInstance().removeListener(SSMessage.ID.MSG_SCREEN_ON, this);
    MessageDispatcher.getInstance().removeListener(SSMessage.ID.MSG_SCREEN_OFF, this);

    DependenceHolder.instance.setNotificationListener(feedListener, false);

    // Source is 1 when notification access is granted and 2 otherwise. The count is read before
    // feedAdapter.onDestroy runs further down.
    int source = DependenceHolder.instance.isNotificationGranted() ? 1 : 2;
    int count = feedAdapter.countNotifications();
    // A type-1 guide report is sent on each removal, and types 2 and 3 only when their flags are
    // set. All three share the source, reason and count.
    GuideReport report = new GuideReport((byte) 1, (byte) source, reasonCode, count,
        reasonText);
    ReportManager.getInstance().report(report);
    if (notifyFlagOne) {
      GuideReport report2 = new GuideReport((byte) 2, (byte) source,
          reasonCode, count, reasonText);
      ReportManager.getInstance().report(report2);
    }
    if (notifyFlagTwo) {
      GuideReport report3 =
          new GuideReport((byte) 3, (byte) source, reasonCode, count,
              reasonText);
      ReportManager.getInstance().report(report3);
    }

    if (shownIds != null) {
      shownIds.clear();
    }

    ScreenSaverPrefs.getInstance(AppInitializer.getContext())
        .putBoolean("ss_need_show_welcome_card", false);

    if (weatherObserver != null) {
      // The weather service is stopped only if a weather click in onClick started it.
      if (weatherClicked) {
        WeatherServiceLauncher.getInstance().stopWeatherService(AppContext.getContext());
      }
    }

    if (feedAdapter != null) {
      feedAdapter.onDestroy();
    }

    if (guideLayout != null) {
      guideLayout.destroy();
    }

    if (chargeAnimView != null) {
      chargeAnimView.cancelAnimation();
      chargeAnimView.setImageResource(0);
    }

    if (mFlowContainer != null && recyclerView != null) {
      mFlowContainer.removeView(recyclerView);
    }

    if (welcomeView != null) {
      welcomeView.release();
    }

    // report
    if (ScreenSaverPrefs.getInstance(mContext)
        .getBoolean("ss_welcome_card_add", false) &&
        !ScreenSaverPrefs.getInstance(mContext)
            .getBoolean("ss_welcome_card_click", false)) {
      // Reached when the welcome card was added but never clicked after onAttach cleared the click
      // flag. The show-card report uses card 2 for a special charge and 1 otherwise.
      new WelcomeReport().withOp((byte) 4).send(false);

      boolean special = feedAdapter != null ? feedAdapter.isSpecialCharge : false;
      new ShowCardReport().setOp((byte) 4)
          .setCard(special ? (byte) 2
              : (byte) 1)
          .send(false);
    }

    ScreenSaverPrefs.getInstance(mContext).putBoolean("ss_welcome_card_add", false);

    // The dismiss time uses elapsedRealtime, which is not changed by clock adjustments. The stored
    // pre-destroy time is wall-clock milliseconds.
    SS5Launcher.getInstance().lastDismissTime = SystemClock.elapsedRealtime();
    DependenceHolder.instance
        .putLong("screen_pre_destroy_time", System.currentTimeMillis());
  }

  @Override public void onClick(View v) {

    // The setting icon matches by id or by the view instance. The charge animation opens the
    // launcher, and the weather widget starts the weather service.
    int id = v.getId();
    if (id == R.id.lg || v == mSetting) {
      SS5Launcher.getInstance().dispatchEvent(3, null);
      ScreenSaverEntry.openSettings(AppInitializer.getContext());
    } else if (id == R.id.ze) {

      // Whether the animation was playing is read before it is cancelled; the status report sends
      // 1 if it was playing and 2 if it was not.
      boolean animPlaying = false;
      if (chargeAnimView != null) {
        animPlaying = chargeAnimView.isAnimating();
        chargeAnimView.cancelAnimation();
      }

      ScreenSaverPrefs.getInstance(getContext()).markLauncherClicked();

      SS5Launcher.getInstance().dispatchEvent(4, null);

      LauncherMainActivity.startFromShortcut(getContext());

      ReportManager.getInstance()
          .report(new StatusEvent().setOp((byte) 2)
              .setStatus(animPlaying ? (byte) 1
                  : (byte) 2));
      new ShowCardReport().setOp((byte) 2).setCard((byte) 3)
          .send(false);
    } else if (id == R.id.zl) {
      WeatherServiceLauncher.getInstance().startWeatherService(AppContext.getContext());
      weatherClicked = true;
      new WeatherReport(2).send(false);
    }
  }

  /**
   * The back key is consumed only while a guide layout exists, which then starts its hide
   * animation.
   */
  @Override public final boolean onBackKey() {
    if (guideLayout != null) {
      guideLayout.startHideAnimation();
      return true;
    }
    return false;
  }

  // guide prompt
  NotificationFeedListener feedListener;
  /**
   * notifyFlagOne and notifyFlagTwo add the type-2 and type-3 guide reports in onRemoved;
   * reasonCode and reasonText go into all three.
   */
  public boolean notifyFlagOne = false;
  public boolean notifyFlagTwo = false;
  public byte reasonCode = 0x00;
  public String reasonText = "";
  ScreenSaverGuideLayout guideLayout;

  /**
   * Passed to needRefresh in onStartShow; onAttach resets it to the single "empty" mark.
   */
  private List<String> cardTags = new ArrayList<>();

  @Override public final boolean isInterceptBackKey() {
    return false;
  }

  public int getStartReason() {
    return this.startReason;
  }

  private int startReason = 0;

  private boolean chargingAtStart = false;

  @Override public final void onMessage(SSMessage message) {
    // Posts to the main looper, so the refresh runnables run on the UI thread whichever thread
    // delivers the message. Null messages and other message types are ignored.
    if (message != null) {
      if (message.type == SSMessage.ID.MSG_SCREEN_OFF) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ResetRefreshRunnable(this));
      } else if (message.type == SSMessage.ID.MSG_SCREEN_ON) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ShowRefreshRunnable(this));
      }
    }
  }

  private LoadStats mLoadStats = new LoadStats();

  @Override public final void onAdLoaded() {
    // An ad is inserted only while the feed has no card. It is posted to the recycler's queue
    // instead of changing the adapter right away.
    if (recyclerView != null && feedAdapter != null && !feedAdapter.hasAnyCard()) {
      recyclerView.post(new AdLoadRunnable(this));
    }
  }

  public void setUnlockTipCanAnim(boolean b) {

  }

  HashSet<String> shownIds = new HashSet<>();
  private boolean feedEmpty = false;

  // ad expiry events

  public void onEventMainThread(SlotRecordA eventArgs) {
    // Any SlotRecordA removes expired ads, while SlotRecordC removes all expired ads only when its
    // stateFlag is 1.
    if (feedAdapter != null) {
      feedAdapter.removeExpiredAd();
    }
  }

  public void onEventMainThread(SlotRecordC eventArgs) {
    if (eventArgs != null && eventArgs.stateFlag == 1) {
      if (feedAdapter != null) {
        feedAdapter.removeAllExpiredAds();
      }
    }
  }

  /**
   * Static, so all MainLayout instances share it, and it keeps the last flags after a removal.
   */
  private static int startFlags = 0;

  private FeedItemListener feedItemListener = new FeedCardListener(this);

  /**
   * 24-hour devices get "HH:mm", e.g. 14:05; others get "hh:mm", e.g. 02:05 with no AM/PM mark.
   * The same Date is passed to the greeting.
   */
  final void updateTime() {
    if (timeText != null && mContext != null) {
      SimpleDateFormat format = DateFormat.is24HourFormat(mContext) ? new SimpleDateFormat("HH:mm")
          : new SimpleDateFormat("hh:mm");
      Date d = new Date();
      String timeStr = format.format(d);
      timeText.setText(timeStr);
      if (guideLayout != null) {
        guideLayout.setTime(timeStr);
      }
      if (greetingWidget != null) {
        greetingWidget.updateGreeting(d);
      }
    }
  }

  /**
   * From API 18 the locale's best pattern for weekday, full month and day is used. Older devices
   * use the fixed "EEE, MMM d", e.g. "Tue, Mar 5". The guide layout gets the same text.
   */
  final void updateDate() {
    if (dateText != null && mContext != null) {
      if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
        CharSequence dateTime =
            DateFormat.format(
                DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEMMMMd"),
                Calendar.getInstance().getTime());
        dateText.setText(dateTime);
        if (guideLayout != null) {
          guideLayout.setDate(dateTime);
        }
      } else {
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("EEE, MMM d");
        String dateTime = dateTimeFormat.format(Calendar.getInstance().getTime());
        dateText.setText(dateTime);
        if (guideLayout != null) {
          guideLayout.setDate(dateTime);
        }
      }
    }
  }

  /**
   * The handler message id that onAttach and battery_connect schedule and that disconnect and
   * onRemoved cancel.
   */
  static final int CUSTOM_MSG_CHARGE_MESSAGE = 100;

  private boolean chargeMessageEnabled;

  /** Length of the notification title plus its content, 0 for no item. */
  static int getItemTextLength(FeedItemInfo item) {
    // The title and subtext are joined with no separator, and empty parts are skipped: "Hi" and
    // "there" give "Hithere", length 7. A null notification gives 0.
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

  /** Rebinds the charge card, the first item, after its display mode changed. */
  static void refreshChargeState(MainLayout layout) {
    layout.feedAdapter.notifyItemChanged(0);
  }

  /** The cleaning intro is over: drop it and bring the status icons back. */
  static void dismissIntroView(MainLayout layout) {
    layout.welcomeView = null;
    if (layout.statusIcons != null) {
      layout.statusIcons.setAlpha(1);
    }
  }

  /** Debug text of the state and the first two scrap holders of the recycler. */
  static String describeRecycler(RecyclerView.Recycler recycler, RecyclerView.State state) {
    // When a scrap holder matches no known type, its label is empty and the text ends with a bare
    // "scrap0_" or "scrap1_".
    StringBuffer buffer = new StringBuffer(state.toString());
    buffer.append("  recycler:");
    List<RecyclerView.ViewHolder> scrap = recycler.getScrapList();
    if (scrap != null) {
      if (scrap.size() > 0) {
        buffer.append("scrap0_").append(describeViewHolder(scrap.get(0)));
      }
      if (scrap.size() > 1) {
        buffer.append("scrap1_").append(describeViewHolder(scrap.get(1)));
      }
    }
    return buffer.toString();
  }

  /** do not include empty holder */
  static String describeViewHolder(RecyclerView.ViewHolder holder) {
    // The AdContainerHolder check comes last, so it overrides any earlier label; a holder of no
    // listed type gives "".
    String desc = "";
    if (holder instanceof ToggleItemHolder) {
      desc = "NotificationVH ";
    } else if (holder instanceof SimpleHolder) {
      desc = "NormalVH ";
    } else if (holder instanceof ChargeCardViewHolder) {
      desc = "ChargeVH2 ";
    } else if (holder instanceof SimpleViewHolder) {
      desc = "WelcomeVH ";
    }

    if (holder instanceof AdContainerHolder) {
      desc = "NewAdCardForScreenSaverNoneNewsHolder ";
    }
    return desc;
  }

  private static byte reportSourceOf(int startFlag) {
    // With bit 0x10 set: 3 if charging, else 1, 2 or 4 by bits 1, 2 and 4. Without it, bit 8
    // together with bit 1 gives 5 or 6 and with bit 2 gives 7 or 8, the lower value meaning bit
    // 0x1000000 is set. For example 0x9 gives 6, and anything else gives 100.
    if ((startFlag & 0x10) != 0) {
      if (DependenceHolder.instance.isCharging()) {
        return 3;
      }
      if ((startFlag & 1) != 0) {
        return 1;
      }
      if ((startFlag & 2) != 0) {
        return 2;
      }
      if ((startFlag & 4) != 0) {
        return 4;
      }
    } else {
      if ((startFlag & 8) != 0) {
        if ((startFlag & 1) != 0) {
          if ((startFlag & 0x1000000) != 0) {
            return 5;
          } else {
            return 6;
          }
        } else if ((startFlag & 2) != 0) {
          if ((startFlag & 0x1000000) != 0) {
            return 7;
          } else {
            return 8;
          }
        }
      }
    }
    return 100;// unknown
  }

  static void setScale(View v, float scale) {
    // Null views are ignored; onStartShow uses scale 1 to undo any earlier scaling of pageView.
    if (v != null) {
      v.setScaleX(scale);
      v.setScaleY(scale);
    }
  }

  final void showCleanAnimIfNeeded() {
    // interval 30 mins
    long lastEnter =
        ScreenSaverPrefs.getInstance(AppInitializer.getContext()).getLong("ss_plugin_clean_anim_show_time",
            0);
    if (System.currentTimeMillis() - lastEnter >= AUTO_CLEAN_INTERVAL_MS
        && welcomeView == null) {
      List<String> pkgs = ScreenSaverWelcomeView.getPackages(true);
      welcomeView = ScreenSaverWelcomeView.show(AppInitializer.getContext(), this, pkgs, false, true,
          new ProgressFinishListener(this));
      // The time is stored only when an intro was actually shown, so a failed show is retried on
      // the next call.
      if (welcomeView != null) {
        welcomeView.playAnimation();
        if (statusIcons != null) {
          statusIcons.setAlpha(0.1f);
        }
        if (feedAdapter != null) {
          int sz = pkgs.size();
          // chargeCount is at least 1: an empty package list gives 1 and five packages give 5.
          feedAdapter.chargeCount = sz <= 0 ? 1 : sz;
          feedAdapter.chargeCardMode = 1;
        }
        ScreenSaverPrefs.getInstance(AppInitializer.getContext())
            .putLong("ss_plugin_clean_anim_show_time", System.currentTimeMillis());
        new AutoCleanReport().setSource(
            (byte) 2).send(false);
      }
    }
  }

  /** Known WebView crash on API 16 inside AccessibilityInjector.isJavaScriptEnabled. */
  static boolean isAccessibilityInjectorCrash(Exception e) {
    // Matches only when API is exactly 16 and the top stack frame is that method in that file;
    // otherwise it returns false.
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

  /** Known WebView crash on API 15 to 19 inside ZoomManager.onSizeChanged. */
  static boolean isZoomManagerCrash(Exception e) {
    // The same top-frame check as above, applied only on API 15 through 19 inclusive.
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
}
