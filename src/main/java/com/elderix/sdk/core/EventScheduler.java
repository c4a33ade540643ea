/*
 * Routes SDK events to message handlers. The constructor creates six handlers and maps each
 * EventType ordinal it serves to one of the AppHandler, SessionHandler, DataHandler, AdHandler,
 * NetworkHandler or EventHandler. dispatch turns an incoming bundle into a Message whose what is
 * the bundle's "type" and sends it to handler. getItems advertises the event types this callback
 * takes. The class also keeps a session id, per-key counters that only count while not ready, and
 * a 60 s throttle on configuration refresh.
 */
package com.elderix.sdk.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.util.SparseArray;

import com.elderix.sdk.callback.ItemListener;
import com.elderix.sdk.callback.ModelProvider;
import com.elderix.sdk.callback.SessionContext;
import com.elderix.sdk.source.DefaultSource;
import com.elderix.sdk.dispatch.AdHandler;
import com.elderix.sdk.dispatch.AppHandler;
import com.elderix.sdk.dispatch.DataHandler;
import com.elderix.sdk.dispatch.EventHandler;
import com.elderix.sdk.dispatch.NetworkHandler;
import com.elderix.sdk.dispatch.SessionHandler;
import com.elderix.sdk.ad.CampaignManager;
import com.elderix.sdk.util.AdFilterUtil;
import com.elderix.sdk.util.ErrorReporter;
import com.elderix.sdk.util.StringUtils;
import com.elderix.sdk.tracking.EventRecorder;
import com.elderix.sdk.model.AdProfile;
import com.elderix.sdk.net.DownloadQueue;
import com.elderix.sdk.net.DownloadRequester;
import com.elderix.sdk.prefetch.PrefetchManager;
import com.elderix.sdk.state.AppStateManager;
import com.elderix.sdk.state.ConfigUpdater;
import com.elderix.sdk.triggerresponse.MacroProcessor;
import com.elderix.sdk.triggerresponse.TriggerContext;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public final class EventScheduler implements TaskCallback {
    public Context context = null;
    public EventDispatcher dispatcher = null;
    public AppStateManager networkClient = null;
    public CampaignManager dataManager = null;
    public ConfigUpdater connectivity = null;
    public PrefetchManager reporter = null;
    public DownloadRequester assetManager = null;
    public EventRecorder resourceLoader = null;
    public DefaultSource logger = null;
    public SchedulerOptions options = null;
    public ItemListener notifier = null;
    public DownloadQueue settings = null;

    ModelProvider taskRunner = null;
    private AppHandler profileHandler = null;
    private DataHandler dataHandler = null;
    private SessionHandler sessionHandler = null;
    AdHandler adHandler = null;
    private NetworkHandler networkHandler = null;
    private EventHandler eventHandler = null;

    /**
     * Keyed by EventType ordinal, and one handler appears under several keys. For example,
     * profileHandler is stored under seven keys and sessionHandler under eight.
     */
    SparseArray<MessageHandler> handlers = null;
    /**
     * Maps a campaign hashKey to a flag; clearPending removes entries by hashKey.
     */
    Map<String, Boolean> pendingAds = new HashMap<String, Boolean>();
    public int errorCount = 0;
    public Handler handler = null;
    /**
     * The value 2 means ready (see isReady), so a new scheduler starts ready.
     */
    public int state = 2;
    public WeakReference<Object> contextRef = null;

    HandlerThread handlerThread = null;
    ExecutorService executor = null;
    SessionContext callbackFactory = null;

    /**
     * getItems returns this array as the event types this callback takes. The handler mapping for
     * each type is set up separately in the constructor.
     */
    private final EventType[] triggerEvents = new EventType[]{
            EventType.SDK_INIT,
            EventType.SDK_FINI,
            EventType.SESSION_START,
            EventType.SESSION_END,
            EventType.DATA_ADLIST_CHANGED,
            EventType.DATA_SERVING_CFG_CHANGED,
            EventType.DATA_PH_CFG_CHANGED,
            EventType.DATA_ASSET_READY,
            EventType.DATA_UNIT_RESOLVE_COMPLETE,
            EventType.ACTIVE_PLACEMENT,
            EventType.TASK_BACKGROUND_FETCH,
            EventType.TASK_ADPREVIEW,
            EventType.TASK_SNAPSHOT,
            EventType.TASK_DOWNLOAD_PREVIEW_OK,
            EventType.DOWNLOAD_STRATEGY_CHANGED,
            EventType.AD_EVENT,
            EventType.AD_REQUEST,
            EventType.AD_NETWORK_REQUEST,
            EventType.AD_FLYING_REQUEST,
            EventType.AD_REMOVE,
            EventType.VIDEO_VIEW,
            EventType.AD_FETCH,
            EventType.NETWORK_CHANGED,
            EventType.EVENT_TRACKING,
            EventType.DATA_AUDIENCE_TARGETING_CHANGED,
            EventType.LIMIT_AD_TRACKING_CHANGED,
            EventType.PRELOAD_PROCESS,
            EventType.SDK_SHUT_DOWN,
            EventType.SDK_DOWNLOAD_TRAFFIC,
            EventType.ACTIVITY_RESUME,
            EventType.ACTIVITY_PAUSE,
            EventType.AD_MODE_CHANGED,
    };

    public boolean paused = false;
    /**
     * Guarded by this object's monitor through the synchronized methods below.
     */
    private Map<String, Integer> counters = null;
    private String sessionId = null;
    public WeakReference<Object> activityRef = null;
    String appKey = null;

    public EventScheduler(
            Context context,
            EventDispatcher dispatcher,
            AppStateManager networkClient,
            CampaignManager dataManager,
            PrefetchManager reporter,
            ConfigUpdater connectivity,
            ExecutorService executor,
            EventRecorder resourceLoader,
            DownloadRequester assetManager,
            DownloadQueue settings,
            SchedulerOptions options) {

        this.context = context;
        this.dispatcher = dispatcher;
        this.networkClient = networkClient;
        this.dataManager = dataManager;
        this.reporter = reporter;
        this.connectivity = connectivity;
        this.executor = executor;
        this.resourceLoader = resourceLoader;
        this.assetManager = assetManager;
        this.settings = settings;
        this.options = options;

        // Created before the handlers because DataHandler, SessionHandler and AdHandler receive it
        // in their constructors.
        this.callbackFactory = new EventSessionContext(this);
        // This constructor creates the background-priority thread but does not start it.
        this.handlerThread = new HandlerThread("SchedulerThread", Process.THREAD_PRIORITY_BACKGROUND);
        this.counters = new HashMap<String, Integer>();

        // Ensures a session id exists before any handler is constructed.
        this.refreshSessionId();

        this.profileHandler = new AppHandler(this, this.networkClient, this.executor);
        this.dataHandler = new DataHandler(this, this.callbackFactory);
        new AdFilterUtil();
        this.sessionHandler = new SessionHandler(this, this.callbackFactory);
        this.adHandler = new AdHandler(this, this.networkClient, this.callbackFactory);
        this.networkHandler = new NetworkHandler(this);
        this.eventHandler = new EventHandler(this);

        this.handlers = new SparseArray<MessageHandler>();
        this.handlers.put(EventType.SDK_INIT.ordinal(), this.profileHandler);
        this.handlers.put(EventType.SDK_FINI.ordinal(), this.profileHandler);
        this.handlers.put(EventType.TASK_ADPREVIEW.ordinal(), this.profileHandler);
        this.handlers.put(EventType.TASK_SNAPSHOT.ordinal(), this.profileHandler);
        this.handlers.put(EventType.TASK_DOWNLOAD_PREVIEW_OK.ordinal(), this.profileHandler);
        this.handlers.put(EventType.SDK_SHUT_DOWN.ordinal(), this.profileHandler);
        this.handlers.put(EventType.SDK_DOWNLOAD_TRAFFIC.ordinal(), this.profileHandler);

        this.handlers.put(EventType.SESSION_START.ordinal(), this.sessionHandler);
        this.handlers.put(EventType.SESSION_END.ordinal(), this.sessionHandler);
        this.handlers.put(EventType.TASK_BACKGROUND_FETCH.ordinal(), this.sessionHandler);
        this.handlers.put(EventType.DATA_AUDIENCE_TARGETING_CHANGED.ordinal(), this.sessionHandler);
        this.handlers.put(EventType.PRELOAD_PROCESS.ordinal(), this.sessionHandler);
        this.handlers.put(EventType.ACTIVITY_RESUME.ordinal(), this.sessionHandler);
        this.handlers.put(EventType.ACTIVITY_PAUSE.ordinal(), this.sessionHandler);
        this.handlers.put(EventType.AD_MODE_CHANGED.ordinal(), this.sessionHandler);

        this.handlers.put(EventType.DATA_ADLIST_CHANGED.ordinal(), this.dataHandler);
        this.handlers.put(EventType.DATA_SERVING_CFG_CHANGED.ordinal(), this.dataHandler);
        this.handlers.put(EventType.DATA_PH_CFG_CHANGED.ordinal(), this.dataHandler);
        this.handlers.put(EventType.DATA_ASSET_READY.ordinal(), this.dataHandler);
        this.handlers.put(EventType.ACTIVE_PLACEMENT.ordinal(), this.dataHandler);
        this.handlers.put(EventType.DATA_UNIT_RESOLVE_COMPLETE.ordinal(), this.dataHandler);

        this.handlers.put(EventType.AD_EVENT.ordinal(), this.adHandler);
        this.handlers.put(EventType.AD_REQUEST.ordinal(), this.adHandler);
        this.handlers.put(EventType.AD_NETWORK_REQUEST.ordinal(), this.adHandler);
        this.handlers.put(EventType.AD_FLYING_REQUEST.ordinal(), this.adHandler);
        this.handlers.put(EventType.AD_REMOVE.ordinal(), this.adHandler);
        this.handlers.put(EventType.VIDEO_VIEW.ordinal(), this.adHandler);
        this.handlers.put(EventType.AD_FETCH.ordinal(), this.adHandler);

        this.handlers.put(EventType.NETWORK_CHANGED.ordinal(), this.networkHandler);
        this.handlers.put(EventType.DOWNLOAD_STRATEGY_CHANGED.ordinal(), this.networkHandler);

        this.handlers.put(EventType.EVENT_TRACKING.ordinal(), this.eventHandler);
    }

    /**
     * Removes the entry by the profile's hashKey; profile must not be null.
     */
    public void clearPending(AdProfile profile) {
        this.pendingAds.remove(profile.hashKey);
    }

    @Override
    public void dispatch(Bundle bundle) {
        // Message.what is the bundle's int "type", and the bundle travels as the message data.
        // handler must be set before this runs, because sendToTarget delivers the message to it.
        Message requestMessage = Message.obtain(this.handler, bundle.getInt("type"));
        requestMessage.setData(bundle);
        requestMessage.sendToTarget();
    }

    @Override
    public List<EventType> getItems() {
        // Returns a fixed-size list view backed by triggerEvents, so add and remove are
        // unsupported.
        return Arrays.asList(this.triggerEvents);
    }

    public void registerTriggerResponse() {
        // Any Throwable from registration is reported to the dispatcher through ErrorReporter
        // instead of propagating.
        try {
            MacroProcessor.register(new TriggerContext(this.callbackFactory));
        } catch (Throwable e) {
            ErrorReporter.report(this.dispatcher, e);
        }
    }

    public boolean isReady() {
        return (this.state == 2);
    }

    /**
     * Returns false within 60 s of the last refresh; after that, connectivity.shouldUpdate
     * decides.
     */
    public boolean shouldRefreshConfig() {
        long refreshInterval = 60000;
        long elapsedTimeMs = SystemClock.elapsedRealtime() - connectivity.lastRefreshElapsed;

        // Math.abs keeps the throttle even when the stored time lies ahead of now. For a last
        // refresh at 100000 ms, now 130000 gives 30000 and false. Now 170000 gives 70000, so
        // shouldUpdate is consulted.
        if (Math.abs(elapsedTimeMs) < refreshInterval) {
            return false;
        }

        return connectivity.shouldUpdate();
    }

    /**
     * Counts calls per key only while state is not 2. Then the first call for "a" stores and
     * returns 1, and the next returns 2. While ready, it returns -1 and leaves the map unchanged.
     */
    public synchronized int incrementCounter(String key) {
        int ret = -1;

        if (!this.isReady()) {
            Integer prev = this.counters.get(key);
            if (prev == null) {
                prev = 0;
            } else {
                prev = this.counters.get(key);
            }
            ret = prev + 1;

            this.counters.put(key, ret);
        }

        return ret;
    }

    public synchronized void clearCounters() {
        this.counters.clear();
    }

    public synchronized String getSessionId() {
        return this.sessionId;
    }

    /**
     * Synchronized with getSessionId, so readers see the id most recently set here.
     */
    public synchronized void refreshSessionId() {
        this.sessionId = StringUtils.generateId();
    }

    /**
     * Passes the JSON to networkClient.applyParams and does nothing else.
     */
    public void reportJson(JSONObject json) {
        this.networkClient.applyParams(json);
    }
}
