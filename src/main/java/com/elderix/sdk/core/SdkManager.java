/*
 * Holds one process-wide instance that builds the ad SDK's object graph and turns host-app calls
 * into typed Bundle messages sent through a shared event dispatcher. The constructor only keeps
 * the application context, a main-thread Handler and a queue of pending tasks, and starts a
 * connect thread; initialize(mode) then creates the config, campaign, download, prefetch and
 * scheduler objects, starts their worker threads and registers listeners. Most public methods do
 * nothing unless sdkEnabled is set, and many also wait for initialized. Tasks passed to enqueue
 * before that point are held and later posted to the main thread by flushPendingCallbacks. The
 * instance also listens for four event types and handles them in dispatch.
 */
package com.elderix.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.elderix.sdk.ad.CampaignHandler;
import com.elderix.sdk.ad.CampaignManager;
import com.elderix.sdk.callback.Task;
import com.elderix.sdk.config.ServerConfig;
import com.elderix.sdk.config.ServingConfig;
import com.elderix.sdk.core.EventType;
import com.elderix.sdk.core.preview.PreviewHandler;
import com.elderix.sdk.event.AdEventType;
import com.elderix.sdk.model.AdGroup;
import com.elderix.sdk.model.AdProfile;
import com.elderix.sdk.model.CreativeState;
import com.elderix.sdk.model.actions.TriggerResponse;
import com.elderix.sdk.net.DownloadQueue;
import com.elderix.sdk.net.DownloadRequester;
import com.elderix.sdk.prefetch.CandidateResolver;
import com.elderix.sdk.prefetch.DecisionTimeoutHandler;
import com.elderix.sdk.prefetch.FetchPlanner;
import com.elderix.sdk.prefetch.PrefetchManager;
import com.elderix.sdk.prefetch.PrefetchScheduler;
import com.elderix.sdk.prefetch.ResolveManager;
import com.elderix.sdk.prefetch.UnitResolver;
import com.elderix.sdk.source.DefaultSource;
import com.elderix.sdk.state.AppStateManager;
import com.elderix.sdk.state.ConfigUpdater;
import com.elderix.sdk.state.FileStore;
import com.elderix.sdk.tracking.EventBuilder;
import com.elderix.sdk.tracking.EventKey;
import com.elderix.sdk.tracking.EventOrigin;
import com.elderix.sdk.tracking.EventRecorder;
import com.elderix.sdk.tracking.JsonHelper;
import com.elderix.sdk.common.NetworkUtil;
import com.elderix.sdk.ui.ImageCache;
import com.elderix.sdk.ui.playback.AdSlot;
import com.elderix.sdk.ui.playback.ElapsedReporter;
import com.elderix.sdk.ui.playback.TimeStore;
import com.elderix.sdk.util.AdFilterUtil;
import com.elderix.sdk.util.ContextHolder;
import com.elderix.sdk.util.DeviceCheck;
import com.elderix.sdk.util.DeviceInfo;
import com.elderix.sdk.util.Logger;
import com.elderix.sdk.util.StorageInfo;
import com.elderix.sdk.util.StringUtils;
import com.torrobex.sdk.Ad;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TaskCallback so it can join the event dispatcher as a listener: getItems names the
 * event types it wants and dispatch handles them.
 */
public final class SdkManager implements TaskCallback {
	/**
	 * Written only inside the synchronized factory methods; volatile makes a finished instance
	 * visible to threads that read the field directly.
	 */
	private static volatile SdkManager sInstance = null;

	/**
	 * Becomes true only at the end of initialize; recordAdEvent, dispatch, onBackgroundFetch and
	 * flushPendingCallbacks do nothing while it is false.
	 */
	public boolean initialized;
	Context appContext;
	WeakReference<Application> appRef;
	public ImageCache bitmapCache;
	public VideoPlayer adLoader;
	public AppStateManager sdkConfig;
	public EventDispatcher eventBus;
	public AdServer triggerManager;
	/**
	 * Tasks that arrive before initialization. Additions and the swap in flushPendingCallbacks
	 * both lock on the list object.
	 */
	List<Task> pendingCallbacks;
	TaskQueue timerHelperA;
	TaskQueue timerHelperB;
	PrefetchManager playbackController;
	ResolveManager adRequester;
	FetchPlanner adRenderer;
	public EventScheduler coreHub;
	RateLimiter viewTracker;
	ElapsedReporter appStateTracker;
	PreviewHandler intentHandler;
	private EventLogger eventListener;
	/**
	 * Hash keys of campaigns whose ad view is attached to a window, kept by notifyAdAttached. A
	 * set, so a repeated attach of the same key adds nothing.
	 */
	public Set<String> attachedCampaigns;
	public VisibilityTracker visibilityTracker;
	DeviceInfo integrationChecker;
	/**
	 * Starts true. checkIntegration can clear it, and so can an SDK_SHUT_DOWN event; once false,
	 * the public entry points return early.
	 */
	public boolean sdkEnabled;
	boolean integrationValid;
	CampaignManager backgroundWorker;
	Handler mainHandler;
	/**
	 * Last network type sent; updateNetworkStatus dispatches NETWORK_CHANGED only when a new
	 * reading differs from it.
	 */
	private int networkType;
	int pendingCount;
	int debugMode;
	FileStore deviceProfile;
	public Map<String, AdSlot> campaignHandlers;
	public TimeStore popupManager;

	// 0 = not checked yet, 1 = check passed, 2 = check failed
	private int connectionState;

	/**
	 * Created in the constructor; this class never posts it.
	 */
	Runnable updateTask;

	/**
	 * The four event types returned by getItems, which are also the four branches of dispatch.
	 */
	private final EventType[] listenedEvents = new EventType[] { EventType.DATA_SERVING_CFG_CHANGED,
			EventType.BLOCK_AD, EventType.SDK_ERROR, EventType.SDK_SHUT_DOWN };

	// always throws a NullPointerException
	static void throwNullPointer() {
		((String) null).equals("");
	}

	/**
	 * Builds the whole object graph in a fixed order: config first, because most later objects
	 * read it; then the download and prefetch objects; then the scheduler and its thread; then the
	 * listeners and the opening events. Fields set here, such as eventBus, coreHub and
	 * viewTracker, are assumed non-null by the public methods once initialized is true.
	 */
	final void initialize(int mode) {
		ContextHolder.init(appContext);
		eventBus = new EventDispatcher();
		adLoader = new VideoPlayer(appContext, new com.elderix.sdk.player.VideoPlayer());
		deviceProfile = new FileStore(StorageInfo.get(appContext).path);
		sdkConfig = new AppStateManager(appContext, eventBus, mode, deviceProfile);
		backgroundWorker = new CampaignManager(sdkConfig, eventBus, deviceProfile);
		// The size set through setBitmapCacheSize is stored as the config's retry count.
		bitmapCache = new ImageCache(sdkConfig.getRetryCount());

		popupManager = new TimeStore(appContext, sdkConfig);

		// Pool size scales with the CPU count. Example: 4 processors give a core size of 4*2+1 = 9
		// and a maximum of 4*4+1 = 17.
		int availableProcessors = Runtime.getRuntime().availableProcessors();
		ThreadPoolExecutor executor = new ThreadPoolExecutor((availableProcessors << 1) + 1,
				(availableProcessors << 1 << 1) + 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
		// allowCoreThreadTimeOut appeared in API level 9. It lets idle core threads end after the
		// 60 s keep-alive.
		if (Build.VERSION.SDK_INT >= 9) {
			executor.allowCoreThreadTimeOut(true);
		}

		DownloadRequester requester = new DownloadRequester(executor, sdkConfig);
		EventRecorder eventTracker = new EventRecorder();
		eventTracker.preferences = sdkConfig;
		PrefetchScheduler prefetchTimer = new PrefetchScheduler();
		prefetchTimer.debug = ServerConfig.isDebug;

		// Defaults are 300 MiB (maximum) and 50 MiB (minimum), used when no serving config has
		// loaded yet.
		long maxCacheSize = 314572800L;
		long minCacheSize = 52428800L;
		if (sdkConfig.getServingConfig() != null) {
			maxCacheSize = sdkConfig.getServingConfig().maxCacheSize;
			minCacheSize = sdkConfig.getServingConfig().minCacheSize;
		}
		// The minimum is the free space kept on the device, the maximum the space the SDK uses.
		DownloadQueue fileCache = new DownloadQueue(appContext, minCacheSize, maxCacheSize, sdkConfig,
				Executors.newSingleThreadExecutor());
		SchedulerOptions options = new SchedulerOptions(eventBus);
		// The config updater receives its scheduler context later, at the back-link step after
		// coreHub is built.
		ConfigUpdater stateObserver = new ConfigUpdater(sdkConfig, new DownloadTrafficListener(this));

		adRequester = new ResolveManager(ServerConfig.isDebug, appContext, fileCache, backgroundWorker, eventBus,
				new CandidateResolver(ServerConfig.isDebug), new UnitResolver(ServerConfig.isDebug));
		adRequester.prefetchScheduler = prefetchTimer;
		adRenderer = new FetchPlanner(ServerConfig.isDebug, sdkConfig.getServingConfig(),
				backgroundWorker.getPreviewData(), backgroundWorker);

		// The prefetch manager is built empty and filled field by field; coreHub receives it below
		// and exposes it again as coreHub.reporter.
		playbackController = new PrefetchManager();
		playbackController.debugEnabled = ServerConfig.isDebug;
		playbackController.context = appContext;
		playbackController.mediaCache = eventBus;
		playbackController.repository = backgroundWorker;
		playbackController.dtState = prefetchTimer;
		playbackController.downloadManager = fileCache;
		playbackController.downloadState = options;
		playbackController.constraintChecker = new AdFilterUtil();
		playbackController.fetchPlanner = adRenderer;
		playbackController.dispatcher = adRequester;
		playbackController.statsReporter = new DownloadTrafficListener(this);

		coreHub = new EventScheduler(appContext, eventBus, sdkConfig, backgroundWorker, playbackController,
				stateObserver, executor, eventTracker, requester, fileCache, options);
		// These back-links can only be set after coreHub exists, because coreHub's constructor
		// takes several of these objects as arguments.
		stateObserver.context = coreHub;
		backgroundWorker.scheduler = coreHub;
		playbackController.assetStore = new ProfileReadyListener(coreHub);

		// start the campaign worker thread and restore a pending campaign
		backgroundWorker.workerThread.start();
		// HandlerThread.getLooper blocks until the thread has prepared its looper, so start() must
		// come first or the Handler gets no looper.
		backgroundWorker.handler = new CampaignHandler(backgroundWorker.workerThread.getLooper());
		// The restored flag makes sure the saved pending entry is queued only once, even if
		// initialize runs again on the same worker.
		if (backgroundWorker.stateManager != null && backgroundWorker.stateManager.hasPadList
				&& !backgroundWorker.restored) {
			AdProfile pending = backgroundWorker.stateManager.padEntry;
			if (pending != null) {
				backgroundWorker.pendingCampaigns.add(pending);
				// Marks the restored campaign as needing its creative, so it is downloaded again
				// rather than treated as ready.
				backgroundWorker.updateState(pending.hashKey, CreativeState.NEED_CREATIVE.ordinal());
			}
			backgroundWorker.restored = true;
		}

		// start the scheduler thread and wire its handler into the prefetch components
		coreHub.handlerThread.start();
		coreHub.handler = new MessageDispatcher(coreHub, coreHub.handlerThread.getLooper());
		// The event recorder gets the scheduler handler and a private "I2WEVENTS" app directory
		// for its files; without a recorder this step is skipped.
		ServingConfig servingConfig = coreHub.networkClient.getServingConfig();
		File eventDir = coreHub.context.getDir("I2WEVENTS", 0);
		if (coreHub.resourceLoader != null) {
			coreHub.resourceLoader.configure(coreHub.handler, servingConfig, eventDir, coreHub.callbackFactory,
					ServerConfig.isDebug);
		}
		// The session context is wired into the reporter and resolver before the reporter
		// starts.
		PrefetchManager reporter = coreHub.reporter;
		reporter.profileStore = coreHub.callbackFactory;
		reporter.fetchPlanner.profileStore = reporter.profileStore;
		reporter.dispatcher.timeSource = reporter.profileStore;
		Handler schedulerHandler = coreHub.handler;
		reporter.dispatcher.handler = schedulerHandler;
		reporter.dtState.handler = schedulerHandler;
		reporter.dtState.loader = new DecisionTimeoutHandler(reporter);
		// Runs only after every handler and time source above is set, since refreshing the config
		// can schedule work on them.
		reporter.refreshConfig();

		triggerManager = new AdServer(coreHub, sdkConfig, bitmapCache);
		// The trigger manager starts with an empty map of pending groups before its queue is
		// refreshed.
		triggerManager.setPendingGroups(new HashMap<String, ExpiringAdList>());
		triggerManager.refreshQueue();
		timerHelperA = new TaskQueue(coreHub.handler);
		timerHelperB = new TaskQueue(coreHub.handler);
		viewTracker = new RateLimiter(eventBus);
		// Without a serving config the rate-limit window keeps its initial value until a
		// DATA_SERVING_CFG_CHANGED event arrives in dispatch.
		if (sdkConfig.getServingConfig() != null) {
			viewTracker.windowMillis = sdkConfig.getServingConfig().rateLimitInterval;
		}
		// Trigger queues are attached only when the trigger manager is active; otherwise they
		// stay unset.
		if (triggerManager.active) {
			triggerManager.taskRunner = timerHelperA;
		}
		if (triggerManager.active) {
			triggerManager.preloadScheduler = timerHelperB;
		}

		// Registers config, this manager, the scheduler and the trigger manager so each receives
		// the event types it lists.
		eventBus.addListener(sdkConfig);
		eventBus.addListener(this);
		eventBus.addListener(coreHub);
		eventBus.addListener(triggerManager);

		visibilityTracker = new VisibilityTracker(appContext);
		// Visibility tracking defaults to on when no serving config is present.
		visibilityTracker.trackVisibility = sdkConfig.servingConfig != null
				? sdkConfig.servingConfig.trackVisibility : true;
		eventBus.addListener(visibilityTracker);

		// networkType starts at 0, so the first reading dispatches NETWORK_CHANGED unless the
		// reported type is also 0.
		updateNetworkStatus();

		// Foreground tracking runs on the main looper; onActivityResume and onActivityPause drive
		// its counter.
		appStateTracker = new ElapsedReporter(new Handler(appContext.getMainLooper()), new SessionLifecycleListener(this));
		// The receiver is built with this manager and not stored in any field here.
		new ConnectivityReceiver(this);

		// SDK_INIT goes out after all listeners are registered, so each of them receives it.
		Bundle initMsg = new Bundle();
		initMsg.putInt("type", EventType.SDK_INIT.ordinal());
		eventBus.dispatch(initMsg);

		intentHandler = new PreviewHandler(appContext);
		// A preview saved earlier may switch on event logging at startup, just as handleDeepLink
		// can for a fresh link.
		if (PreviewHandler.shouldLog(intentHandler.readPreview(appContext, sdkConfig, eventBus), getAdConfig(),
				sdkConfig)) {
			initEventListener();
		}

		attachedCampaigns = new HashSet<String>();
		// When config already has a saved ad list, listeners are told so at once instead of
		// waiting for a server update.
		if (sdkConfig.hasPadList) {
			Bundle adListMsg = new Bundle();
			adListMsg.putInt("type", EventType.DATA_ADLIST_CHANGED.ordinal());
			eventBus.dispatch(adListMsg);
		}

		// initialized must be true before SessionRefreshTask runs, because flushPendingCallbacks
		// drains nothing until then.
		initialized = true;
		// Posting to the main thread lets the refresh run after initialize returns, on the thread
		// that also runs queued tasks.
		mainHandler.post(new SessionRefreshTask(this));
	}

	/**
	 * Turns sdkEnabled off on API levels below 14, when appContext is null, when the integration
	 * check fails, or when storage is unavailable. integrationValid is cleared only on an
	 * integration failure, not on a storage failure.
	 */
	final boolean checkIntegration() {
		if (Build.VERSION.SDK_INT >= 14 && appContext != null) {
			sdkEnabled = integrationChecker.isIntegrationValid(appContext);
			if (sdkEnabled) {
				sdkEnabled = StorageInfo.get(appContext).available;
				if (!sdkEnabled) {
					Logger.debug("the Storage is not available");
				}
			} else {
				Logger.debug("the integrate setting is not valid");
				integrationValid = false;
			}
		} else {
			sdkEnabled = false;
		}
		return sdkEnabled;
	}

	/**
	 * Sets every field to its default and then does only light work. The full graph is built later
	 * by initialize, so the public methods must not be used before it.
	 */
	private SdkManager(Context context, int logLevel) {
		this.initialized = false;
		this.appContext = null;
		this.appRef = null;
		this.bitmapCache = null;
		this.adLoader = null;
		this.sdkConfig = null;
		this.eventBus = null;
		this.triggerManager = null;
		this.pendingCallbacks = null;
		this.timerHelperA = null;
		this.timerHelperB = null;
		this.playbackController = null;
		this.adRequester = null;
		this.adRenderer = null;
		this.coreHub = null;
		this.viewTracker = null;
		this.appStateTracker = null;
		this.intentHandler = null;
		this.eventListener = null;
		this.attachedCampaigns = null;
		this.visibilityTracker = null;
		this.integrationChecker = null;
		this.sdkEnabled = true;
		this.integrationValid = true;
		this.backgroundWorker = null;
		this.mainHandler = null;
		this.networkType = 0;
		this.pendingCount = 0;
		this.debugMode = 0;
		this.deviceProfile = null;
		this.campaignHandlers = new HashMap<String, AdSlot>();
		this.popupManager = null;
		this.connectionState = 0;
		this.updateTask = new PollCounterTask(this);

		Logger.setTag("I2WAPI");

		// Keeps the application context, never an Activity, so the singleton does not hold a
		// screen alive.
		this.appContext = context.getApplicationContext();

		// store reference to application
		{
			// For any other kind of Context, appRef stays null.
			if (context instanceof Application) {
				this.appRef = new WeakReference<Application>((Application) context);
			} else if (context instanceof Activity) {
				this.appRef = new WeakReference<Application>(((Activity) context).getApplication());
			}
		}

		mainHandler = new Handler(context.getMainLooper());
		integrationChecker = new DeviceInfo();
		pendingCallbacks = new ArrayList<Task>();
		// getInstance passes -1; initInstance passes 1 or 0.
		debugMode = logLevel;

		// The connect thread starts from inside the constructor, so it runs at the same time as
		// the rest of startup.
		Thread connectThread = new Thread(new ConnectThread(this));
		connectThread.start();
	}

	/**
	 * Only the first call creates the instance; later calls ignore context and just update the
	 * mode through setMode.
	 */
	public synchronized static SdkManager initInstance(Context context, boolean enabled) {
		if (sInstance == null) {
			sInstance = new SdkManager(context, enabled ? 1 : 0);
		} else {
			sInstance.setMode(enabled);
		}

		return sInstance;
	}

	/**
	 * Creates the instance with log level -1 when none exists; an existing instance keeps its
	 * mode.
	 */
	public synchronized static SdkManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new SdkManager(context, -1);
		}

		return sInstance;
	}

	/**
	 * The device check runs once; its result is cached in connectionState (1 or 2). Returns true
	 * when config reports DNT or the cached check failed. Returns false when config is null or
	 * anything throws. Example: check fails, so connectionState = 2 and the result is true
	 * whatever DNT says.
	 */
	public final boolean isAvailable() {
		boolean available = false;

		try {
			if (sdkConfig != null) {
				if (connectionState == 0) {
					if (DeviceCheck.isSupported(appContext)) {
						connectionState = 1;
					} else {
						connectionState = 2;
					}
				}

				if (sdkConfig.getDNT() || connectionState == 2) {
					available = true;
				}
			}
		} catch (Throwable e) {
			Logger.error(e);
		}

		return available;
	}

	/**
	 * The task is added under the lock first and a refresh is then posted; if the manager is not
	 * initialized yet, the task waits in the list for a later flush.
	 */
	public final void enqueue(Task task) {
		synchronized (pendingCallbacks) {
			pendingCallbacks.add(task);
		}
		mainHandler.post(new SessionRefreshTask(SdkManager.this));
	}

	/**
	 * debugMode changes on every call, but the config is told only when the SDK is enabled,
	 * initialized and has a config.
	 */
	private synchronized void setMode(boolean enabled) {
		debugMode = enabled ? 1 : 0;
		if (sdkEnabled && initialized && sdkConfig != null) {
			sdkConfig.setAdMode(enabled);
		}
	}

	/**
	 * The null check makes this idempotent, so the logger is registered only once. The scheduler's
	 * log source is created only if it has none, and is shared with its event recorder.
	 */
	final void initEventListener() {
		if (eventListener == null) {
			eventListener = new EventLogger(this, (byte) 0);
			eventBus.addListener(eventListener);
			EventScheduler scheduler = coreHub;
			if (scheduler.logger == null) {
				scheduler.logger = new DefaultSource();
				scheduler.resourceLoader.logSource = scheduler.logger;
			}
		}
	}

	/**
	 * tracker.state counts resumed activities. Only the 0 to 1 step calls the listener. If
	 * startTime is still 0 it also cancels a pending report and stamps a start time. Example: two
	 * activities resume, so the count goes 0→1 (listener called) and then 1→2 (nothing).
	 */
	public final void onActivityResume() {
		if (sdkEnabled) {
			ElapsedReporter tracker = appStateTracker;
			if (tracker.state++ == 0) {
				if (tracker.listener != null) {
					tracker.listener.onPause();
				}
				if (tracker.startTime == 0L) {
					if (tracker.listener != null) {
						tracker.listener.onStart();
					}
					tracker.handler.removeCallbacks(tracker.reporter);
					tracker.startTime = System.currentTimeMillis();
				}
			}
			Logger.log("APP_STATE", "ActivityResume - count: %s", String.valueOf(tracker.state));
		}
	}

	/**
	 * When the count drops back to 0 the listener's onStop runs and the report is scheduled 2000
	 * ms later. Removing the callback first means at most one report is pending.
	 */
	public final void onActivityPause() {
		if (sdkEnabled) {
			ElapsedReporter tracker = appStateTracker;
			if (--tracker.state == 0) {
				if (tracker.listener != null) {
					tracker.listener.onStop();
				}
				tracker.handler.removeCallbacks(tracker.reporter);
				tracker.handler.postDelayed(tracker.reporter, 2000L);
			}
			Logger.log("APP_STATE", "ActivityPause - count: %s", String.valueOf(tracker.state));
		}
	}

	/**
	 * Only links whose host is "adpreview" or "crystalexpress" are parsed. For any other intent,
	 * shouldLog still runs with a null preview, so config alone can turn logging on.
	 */
	public final void handleDeepLink(Activity activity) {
		if (sdkEnabled && activity != null) {
			Intent intent;
			String host;
			String previewData;
			if ((intent = activity.getIntent()) != null && intent.getData() != null
					&& (host = intent.getData().getHost()) != null
					&& (host.equals("adpreview") || host.equals("crystalexpress"))) {
				previewData = intentHandler.parsePreview(intent.getData(), activity, sdkConfig, eventBus);
			} else {
				previewData = null;
			}
			boolean enableLogger = PreviewHandler.shouldLog(previewData, getAdConfig(), sdkConfig);
			if (enableLogger) {
				initEventListener();
			}
		}
	}

	/**
	 * Rate limiting is per campaign id, then per scope, then per event type, using one time
	 * window. Example: window 1000 ms; a click at t=0 triggers, one at t=500 is skipped, one at
	 * t=1200 triggers. A repeatable response does not store its time, so it is never limited.
	 */
	public final void recordAdEvent(String campaignId, final AdRequest eventData) {
		if (!sdkEnabled || !initialized) {
			return;
		}

		if (sdkConfig != null) {
			eventData.audienceTags = sdkConfig.getAudienceTags();
		}

		if (viewTracker.rateLimits.get(campaignId) == null) {
			viewTracker.rateLimits.put(campaignId, new RateLimitEntry(viewTracker));
		}
		RateLimitEntry entry = viewTracker.rateLimits.get(campaignId);
		if (entry.timestamps.get(eventData.scope) == null) {
			entry.timestamps.put(eventData.scope, new HashMap<AdEventType, Long>());
		}
		Map<AdEventType, Long> events = entry.timestamps.get(eventData.scope);

		// rate limit
		long now = System.currentTimeMillis();
		// The time gap is checked only when a timestamp exists, so the unboxing in get cannot meet
		// a missing entry.
		if (!events.containsKey(eventData.eventType) || 
				(now - events.get(eventData.eventType)) >= entry.owner.windowMillis) {
			boolean boolValue = false;
			if (null != eventData.campaign) {
				AdProfile campaign = eventData.campaign;
				TriggerResponse response = campaign.handleAction(eventData.scope, eventData.eventType);
				if (null != response) {
					Bundle eventPayload = EventBuilder.build(eventData, response);
					entry.owner.dispatcher.dispatch(eventPayload);
					boolValue = response.isRepeatable();
				} else if (ServerConfig.isDebug) {
					Logger.debug("no " + eventData.eventType.toString());
				}
			}

			// The timestamp is also stored when the campaign is null or had no response, so those
			// calls still start a new window.
			if (!boolValue) {
				events.put(eventData.eventType, now);
			}
		}

		// The event is tracked even when the rate limit dropped the trigger; an impression also
		// counts toward the frequency caps.
		if (eventData.campaign != null && eventData.shouldSend) {
			AdProfile campaign = eventData.campaign;
			if (eventData.eventType == AdEventType.IMPRESSION) {
				// Impressions are recorded in whole seconds under the campaign key and under each
				// of its impression labels, which feeds the per-label frequency counts.
				long nowSeconds = now / 1000L;
				backgroundWorker.getPreviewData().record(campaign.hashKey, nowSeconds);
				if (campaign.impressionSetting != null) {
					for (String label : campaign.impressionSetting.getLabelNames()) {
						backgroundWorker.getPreviewData().record(label, nowSeconds);
					}
				}
			}
			try {
				JSONObject props = EventBuilder.buildCampaignProps(campaign);
				props.put("campaign_id", campaign.hashKey);
				props.put("placement", eventData.placement);
				props.put("place", eventData.place);
				props.put("scope", eventData.scope);
				props.put("token", eventData.token);
				props.put("fill_time", eventData.fillTime);
				// reason and description are added only for BLOCK events, which come from the
				// BLOCK_AD branch of dispatch.
				if (eventData.eventType == AdEventType.BLOCK) {
					props.put("reason", eventData.reason);
					props.put("description", eventData.description);
				}
				if (eventData.errorCode != null) {
					props.put("error_code", eventData.errorCode);
				}
				Bundle tracking = new Bundle();
				// The props object is sent as a JSON string inside the Bundle, since a Bundle
				// cannot hold a JSONObject.
				tracking.putInt("type", EventType.EVENT_TRACKING.ordinal());
				tracking.putString("event_type", eventData.eventType.name());
				tracking.putString("event_props", props.toString());
				eventBus.dispatch(tracking);
			} catch (JSONException e) {
				Logger.error(e);
			}
		}
	}

	public static String getVersion() {
		return StringUtils.getVersion();
	}

	public final void onBackgroundFetch() {
		if (sdkEnabled && initialized) {
			Bundle msg = new Bundle();
			msg.putInt("type", EventType.TASK_BACKGROUND_FETCH.ordinal());
			eventBus.dispatch(msg);
		}
	}

	public final AdGroup getPlacementInfo(String placementKey) {
		if (sdkEnabled && initialized && placementKey != null) {
			return sdkConfig.getPlacementByRef(placementKey);
		}
		return null;
	}

	final void updateNetworkStatus() {
		try {
			int updated = NetworkUtil.getNetworkType(appContext);
			Logger.info("Update network status [%s]", NetworkUtil.getNetworkName(updated));

			if (networkType != updated) {
				networkType = updated;

				Bundle msg = new Bundle();
				msg.putInt("type", EventType.NETWORK_CHANGED.ordinal());
				msg.putInt("network_type", networkType);
				eventBus.dispatch(msg);
			}
		} catch (Exception e) {
			/* do nothing */
		}
	}

	@Override
	public final void dispatch(Bundle eventPayload) {
		try {
			if (!sdkEnabled || !initialized) {
				return;
			}

			// The "type" int is an EventType ordinal; a value out of range throws, and the outer
			// catch logs it.
			EventType type = EventType.values()[eventPayload.getInt("type")];
			if (type == EventType.DATA_SERVING_CFG_CHANGED) {
				ServingConfig config = getAdConfig();
				if (config != null) {
					// New config values update the rate-limit window and visibility flag already
					// set in initialize.
					viewTracker.windowMillis = config.rateLimitInterval;
					visibilityTracker.trackVisibility = config.trackVisibility;
				}

			} else if (type == EventType.BLOCK_AD) {

				if (!sdkEnabled) {
					return;
				}

				String campaignId = eventPayload.getString("campaign_id");
				if (campaignId == null) {
					return;
				}

				// The campaign must exist in the scheduler's data and have a signature, because
				// blocking is recorded by signature.
				AdProfile campaign = coreHub.dataManager.findCampaign(campaignId);
				if (campaign == null || StringUtils.isEmpty(campaign.getSignature()) || sdkConfig == null) {
					return;
				}

				AdRequest data = new AdRequest();
				data.campaign = campaign;
				data.place = eventPayload.getInt("place");
				data.placement = eventPayload.getString("placement");
				// "*" puts block events in a scope of their own in the rate limiter.
				data.scope = "*";
				// The signature is stamped with the current time and also added to config's
				// blocked set before the event is recorded.
				sdkConfig.pendingSignatures.put(campaign.getSignature(), System.currentTimeMillis());
				data.token = eventPayload.getString("token");
				data.eventType = AdEventType.BLOCK;
				data.reason = eventPayload.getInt("reason");
				data.description = eventPayload.getString("description");
				data.fillTime = campaign.getFillTime();
				sdkConfig.addBlockedSignature(campaign.getSignature());

				// Passes through the same rate limit and tracking path as host-reported events, so
				// the reason and description end up in the event props.
				recordAdEvent(campaignId, data);
			} else if (type == EventType.SDK_ERROR) {
				// check sample rate
				double rand = (new Random()).nextDouble() * 1.0 + 0.0;
				if (rand < sdkConfig.getServingConfig().errorSampleRate) {
					// Missing message or reason become empty strings; the stack list is used as it
					// stands.
					String errorMessage = eventPayload.getString("error_message", "");
					String errorReason = eventPayload.getString("error_reason", "");
					ArrayList<String> stackTrace = eventPayload.getStringArrayList("error_stack");

					EventRecorder resourceLoader = coreHub.resourceLoader;
					try {
						JsonHelper event = resourceLoader.newEvent(AdEventType.ERROR, EventOrigin.APP)
								.put(EventKey.ERROR_REASON, errorReason)
								.put(EventKey.ERROR_MESSAGE, errorMessage);
						JsonHelper.putArray(event.json, EventKey.ERROR_STACK, new JSONArray(stackTrace));
						// Marked urgent so the recorder can treat the error apart from normal
						// events.
						event.urgent = true;
						resourceLoader.record(event);
					} catch (JSONException e) {
						Logger.error(e);
					}
				}
			} else if (type == EventType.SDK_SHUT_DOWN) {
				// Clearing sdkEnabled stops the public entry points and this dispatch; the
				// scheduler is paused and the prefetch manager shut down.
				sdkEnabled = false;
				coreHub.paused = true;
				coreHub.reporter.shutDown();
			}
		} catch (Throwable e) {
			Logger.error(e);
		}
	}

	@Override
	public final List<EventType> getItems() {
		// A fixed list backed by the array, so callers cannot add or remove entries.
		return Arrays.asList(listenedEvents);
	}

	/**
	 * Returns null when the SDK is disabled or config is missing, so callers must check the
	 * result.
	 */
	public final ServingConfig getAdConfig() {
		if (sdkEnabled && sdkConfig != null) {
			return sdkConfig.getServingConfig();
		}
		return null;
	}

	/**
	 * Does nothing when the size is unchanged; otherwise the new size is saved to config first, so
	 * initialize uses it next time, and then applied to the live cache.
	 */
	public final void setBitmapCacheSize(int maxEntry) {
		if (sdkEnabled) {
			if (bitmapCache.memoryCache.maxSize() != maxEntry) {
				// update config
				sdkConfig.setRetryCount(maxEntry);
				bitmapCache.resizeCache(maxEntry);

				Logger.log(ServerConfig.apiName, "Maximum bitmap cache size: %s", String.valueOf(maxEntry));
			}
		}
	}

	/**
	 * The list is saved even when null or empty. For logging, each tag gets a trailing comma and
	 * the last one is cut: ["a","b"] gives "a,b," and then "a,b".
	 */
	public final void setAudienceTargets(List<String> audienceTags) {
		if (sdkEnabled) {
			if (sdkConfig != null) {
				sdkConfig.saveAudienceTargeting(audienceTags);

				if (audienceTags != null && audienceTags.size() != 0) {

					StringBuilder sb = new StringBuilder();
					for (String clientId : audienceTags) {
						sb.append(clientId).append(",");
					}
					sb.setLength(sb.length() - 1);

					String msg = String.format("AudienceTargeting : set [%s]", sb.toString());
					Logger.log(ServerConfig.apiName, msg);
				} else {
					Logger.log(ServerConfig.apiName, "Audience targeting is empty");
				}
			}
		}
	}

	/**
	 * The old weak reference is cleared first; passing null leaves that cleared reference in
	 * place, not a fresh one.
	 */
	public final void setActivityRef(Object activity) {
		if (sdkEnabled) {
			EventScheduler scheduler = coreHub;
			if (scheduler.activityRef != null) {
				scheduler.activityRef.clear();
			}
			if (activity != null) {
				scheduler.activityRef = new WeakReference<Object>(activity);
			}
		}
	}

	// ad view callbacks

	public final void onAdAttached(boolean attached, final AdProfile campaign) {
		if (sdkEnabled) {
			if (!initialized) {
				enqueue(new LoadRequestTask(this, attached, campaign));
			} else {
				notifyAdAttached(attached, campaign);
			}
		}
	}

	/**
	 * Sends the attach state as 1 or 0 with the ad id and campaign key, then updates
	 * attachedCampaigns to match.
	 */
	final void notifyAdAttached(boolean attached, AdProfile campaign) {
		Bundle extra = new Bundle();
		extra.putInt("type", EventType.AD_VIEW_ATTACHED_TO_WINDOW_STATE.ordinal());
		extra.putInt("adid", campaign.getAdId());
		extra.putString("campaign_id", campaign.hashKey);
		extra.putInt("result", attached ? 1 : 0);
		eventBus.dispatch(extra);

		if (attached) {
			attachedCampaigns.add(campaign.hashKey);
		} else {
			attachedCampaigns.remove(campaign.hashKey);
		}
	}

	/**
	 * Returns an empty object when disabled; device_id is added only when config exists.
	 */
	public final JSONObject buildDebugInfo() {
		JSONObject object = new JSONObject();
		if (sdkEnabled) {
			try {
				object.put("sdk_version", DeviceInfo.getSdkVersion());
				object.put("os_version", DeviceInfo.getOsVersion());

				if (sdkConfig != null) {
					object.put("device_id", sdkConfig.deviceKey);
				}
			} catch (Exception e) {
				Logger.error(e);
			}
		}
		return object;
	}

	/**
	 * Block an ad by placing a reason
	 */
	public final void blockAd(Ad adRef, int reasonValue, String details) {

		if (!sdkEnabled) {
			return;
		}

		if (adRef == null || adRef.getCampaignId() == null) {
			return;
		}

		Bundle extra = new Bundle();
		extra.putInt("type", EventType.BLOCK_AD.ordinal());
		extra.putInt("reason", reasonValue);
		extra.putString("campaign_id", adRef.getCampaignId());
		extra.putInt("place", adRef.getPlace());

		if (!StringUtils.isEmpty(adRef.getToken())) {
			extra.putString("token", adRef.getToken());
		}
		if (!StringUtils.isEmpty(adRef.getPlacement())) {
			extra.putString("placement", adRef.getPlacement());
		}
		if (!StringUtils.isEmpty(details)) {
			extra.putString("description", details);
		}

		eventBus.dispatch(extra);
	}

	/**
	 * Both arrays are passed on as they stand, with no length check here; is_internal = 0 sets
	 * these requests apart from ones raised inside the SDK.
	 */
	public final void preloadAds(String[] placementKeys, int[] preloadCounts) {
		if (!sdkEnabled) {
			return;
		}

		Logger.log(ServerConfig.apiName, "Preload - placements: %s, counts: %s", Arrays.toString(placementKeys),
				Arrays.toString(preloadCounts));

		Bundle payload = new Bundle();
		payload.putInt("type", EventType.PRELOAD.ordinal());
		payload.putStringArray("placement", placementKeys);
		payload.putIntArray("preload_count", preloadCounts);
		payload.putInt("is_internal", 0);

		eventBus.dispatch(payload);
	}

	/**
	 * Same clear-then-replace rule as setActivityRef, applied to the scheduler's context
	 * reference.
	 */
	public final void setVisibilityRef(Object viewRef) {
		if (sdkEnabled) {
			EventScheduler scheduler = coreHub;
			if (scheduler.contextRef != null) {
				scheduler.contextRef.clear();
			}
			if (viewRef != null) {
				scheduler.contextRef = new WeakReference<Object>(viewRef);
			}
		}
	}

	/**
	 * The list is swapped under the lock, so tasks enqueued during the flush go to the new list
	 * and wait for the next one. Each task is posted on its own, wrapped in SafeTaskRunner.
	 */
	final void flushPendingCallbacks() {
		try {
			if (initialized) {
				List<Task> tasks;
				synchronized (pendingCallbacks) {
					tasks = pendingCallbacks;
					pendingCallbacks = new ArrayList<Task>();
				}
				if (tasks.size() != 0) {
					if (ServerConfig.isDebug) {
						Logger.debug("flush " + tasks.size());
					}
					for (Task task : tasks) {
						mainHandler.post(new SafeTaskRunner(task));
					}
				}
			}
		} catch (Throwable e) {
			Logger.error(e);
		}
	}
}
