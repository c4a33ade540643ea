/*
 * Measures video ad viewability through an external measurement library. create samples
 * verification URLs from the ad profile and returns a tracker only if the library is on the
 * classpath and at least one URL is chosen. The state-changing callbacks act directly on the main
 * thread and otherwise post a task to the handler given at creation. startSession builds a session
 * for VIDEO slots, attaches the ad view and friendly views, and injects macro-expanded URLs. The
 * on* callbacks then become library events, gated by sessionActive and the firedEvents record, and
 * endSession tears the session down. release drops the tracker's references, after which the
 * tracker must not be used.
 */
package com.elderix.sdk.ui.playback;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;

import com.elderix.sdk.config.EnvConfig;
import com.elderix.sdk.core.SdkManager;
import com.elderix.sdk.event.AdEventType;
import com.elderix.sdk.model.AdProfile;
import com.elderix.sdk.state.AppStateManager;
import com.elderix.sdk.triggerresponse.MacroProcessor;
import com.elderix.sdk.triggerresponse.TriggerCallback;
import com.elderix.sdk.util.Logger;
import com.elderix.sdk.util.StringUtils;
import com.elderix.sdk.util.ThreadUtils;
import com.aldevio.avid.library.torrobex.AvidStateWatcher;
import com.aldevio.avid.library.torrobex.h_2;
import com.aldevio.avid.library.torrobex.session.internal.InternalAvidAdSession;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class IasViewabilityTracker implements VideoAdTracker {
    private Activity activity;
    /**
     * Event sink read from the registered internal session in startAvidSession; while it is null,
     * dispatchEvent and applyVolume send nothing.
     */
    private com.aldevio.avid.library.torrobex.g.a adEvents;
    private AdProfile adModel;
    private View adView;
    /**
     * Current session; it is created only for VIDEO slots and set back to null by stopAvidSession.
     */
    private com.aldevio.avid.library.torrobex.session.c avidSession;
    private SlotType adType;
    private Context context;
    private AppStateManager dataManager;
    /**
     * Holds the toString names of events sent in the current session; it is cleared at each start
     * and used to drop repeats and everything after COMPLETE or STOPPED.
     */
    private HashSet<String> firedEvents;
    /**
     * Views registered as friendly with each new session; a view added after a start takes effect
     * only at the next start.
     */
    private ArrayList<View> friendlyViews;
    private Handler handler;
    private String placement;
    /**
     * Fixed at construction from the model's isRepeatTracking flag and returned unchanged by
     * isMeasurable.
     */
    private boolean measurable;
    /**
     * Quartile thresholds share the units onProgress receives; all stay 0 until setDuration runs.
     */
    private int firstQuartileThreshold;
    private int midpointThreshold;
    /**
     * Read by setVolume to force a volume of 0; written by startSession, mute and unmute.
     */
    boolean muted;
    private int thirdQuartileThreshold;
    /**
     * Verification URLs sampled by create; they are expanded and injected again at every session
     * start.
     */
    private ArrayList<String> urls;
    /**
     * Last volume applied; -1 means none yet, so the first applyVolume call with any other value
     * is not skipped.
     */
    private double volume;
    /**
     * Built once from EnvConfig.versionCode and passed to the internal session each start creates.
     */
    private com.aldevio.avid.library.torrobex.session.d avidPartner;
    // -1 = not checked yet, 1 = IAS library present, 0 = absent
    private static int iasSupportState = -1;
    /**
     * True after a startAvidSession run that ends with a session in place, and false again as soon
     * as stopAvidSession begins.
     */
    private boolean sessionActive;

    private IasViewabilityTracker(Context ctx, Handler h, AdProfile model, SlotType type, ArrayList<String> urlList) {
        this.adView = null;
        this.placement = null;
        this.measurable = false;
        this.firstQuartileThreshold = 0;
        this.midpointThreshold = 0;
        this.thirdQuartileThreshold = 0;
        this.volume = -1.0d;
        this.muted = true;
        this.sessionActive = false;
        this.avidSession = null;
        this.adEvents = null;
        this.context = ctx;
        // ctx must be an Activity: any other Context throws ClassCastException here, and create
        // does not catch it.
        this.activity = (Activity) ctx;
        this.adModel = model;
        this.handler = h;
        this.adType = type;
        this.urls = urlList;
        this.dataManager = SdkManager.getInstance(this.context).sdkConfig;
        this.measurable = model.isRepeatTracking();
        this.firedEvents = new HashSet();
        this.friendlyViews = new ArrayList();
        this.avidPartner = new com.aldevio.avid.library.torrobex.session.d(String.valueOf(EnvConfig.versionCode));
    }

    /**
     * Looks for the library class once per process and caches the answer in iasSupportState, so
     * later calls skip both the lookup and the log lines. A missing class stores 0, and create
     * then always returns null.
     */
    private static boolean isIasAvailable() {
        boolean available = true;
        if (iasSupportState == -1) {
            try {
                Class.forName("com.aldevio.avid.library.torrobex.session.d");
                iasSupportState = 1;
            } catch (ClassNotFoundException e) {
                iasSupportState = 0;
            }
            Logger.info(new StringBuilder("IAS is supported: ").append(iasSupportState == 1).toString());
            Logger.logTagged("IAS", new StringBuilder("IAS is supported: ").append(iasSupportState == 1).toString());
        }
        if (iasSupportState != 1) {
            available = false;
        }
        return available;
    }

    /**
     * Returns null unless the library is present, all four arguments are non-null, the model's
     * verification object has an "ias" array and at least one entry survives sampling. Each entry
     * needs a non-empty url and is kept when a fresh draw in [0,1) falls below its ratio. So a
     * ratio of 1.0 always keeps the entry, 0 or a missing ratio never does, and 0.3 keeps it about
     * three times in ten.
     */
    public static IasViewabilityTracker create(Context ctx, Handler h, AdProfile model, SlotType type) {
        JSONArray jsonArray = null;
        if (isIasAvailable() && ctx != null && h != null && model != null && type != null) {
            if (model.getVerification() != null) {
                jsonArray = model.getVerification().optJSONArray("ias");
            }
            if (jsonArray != null) {
                ArrayList<String> urlList = new ArrayList<>();
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject entry = jsonArray.optJSONObject(i);
                    if (entry != null) {
                        String url = entry.optString("url", "");
                        // each URL is sampled with the probability given by its ratio
                        if (!url.isEmpty() && new Random().nextDouble() < entry.optDouble("ratio", 0.0d)) {
                            urlList.add(url);
                        }
                    }
                }
                // An empty selection produces no tracker at all, so callers must handle a null
                // result.
                if (!urlList.isEmpty()) {
                    return new IasViewabilityTracker(ctx, h, model, type, urlList);
                }
            }
        }
        return null;
    }

    /**
     * Builds a macro context from a copy of the model's extension JSON and expands each sampled
     * URL with it before handing the URL to the session. It is called only from startAvidSession
     * after avidSession is assigned. A JSONException is logged and ends the injection; any other
     * failure reaches startAvidSession's catch.
     */
    private void injectUrls() {
        if (this.dataManager != null) {
            try {
                String adId;
                String creativeId;
                JSONObject extension = this.adModel.getExtension();
                if (extension != null) {
                    // Keys are upper-cased with Locale.ROOT, so "ad_id" is read and written as
                    // "AD_ID" whatever the device locale.
                    adId = extension.optString("ad_id".toUpperCase(Locale.ROOT), "UNKNOWN");
                } else {
                    adId = "UNKNOWN";
                }
                creativeId = this.adModel.getCreativeIdText();
                // A creative ID of "-1" or "0" falls back to the extension's CREATIVE_ID. For
                // example, "0" with {"CREATIVE_ID":"c9"} gives "c9", and "0" with no extension
                // gives "UNKNOWN".
                if (creativeId.equals("-1") || creativeId.equals("0")) {
                    if (extension != null) {
                        creativeId = extension.optString("creative_id".toUpperCase(Locale.ROOT), "UNKNOWN");
                    } else {
                        creativeId = "UNKNOWN";
                    }
                }
                String campaignId = this.adModel.hashKey;
                if (extension == null) {
                    extension = new JSONObject();
                } else {
                    // The string round trip makes a new object, so the puts below leave the
                    // model's own extension untouched.
                    extension = new JSONObject(extension.toString());
                }
                extension.put("adid".toUpperCase(Locale.ROOT), this.adModel.getAdId());
                // Values that StringUtils.isEmpty flags are written as "UNKNOWN" so these macro
                // keys never carry an empty value.
                extension.put("ad_id".toUpperCase(Locale.ROOT), StringUtils.isEmpty(adId) ? "UNKNOWN" : adId);
                extension.put("placement".toUpperCase(), StringUtils.isEmpty(this.placement) ? "UNKNOWN" : this.placement);
                extension.put("campaign_id".toUpperCase(Locale.ROOT), StringUtils.isEmpty(campaignId) ? "UNKNOWN" : campaignId);
                extension.put("creative_id".toUpperCase(Locale.ROOT), StringUtils.isEmpty(creativeId) ? "UNKNOWN" : creativeId);
                extension.put("provider_id".toUpperCase(Locale.ROOT), this.adModel.getProviderId());
                extension.put("unit_id".toUpperCase(Locale.ROOT), this.adModel.getUnitId());
                TriggerCallback callback = TriggerCallback.fromJson(extension.toString());
                Iterator it = this.urls.iterator();
                while (it.hasNext()) {
                    // Each URL is expanded with the config's paramTracker and the callback built
                    // above. It is then handed to the internal session that h_2.hx returns for
                    // this session's cDE; when that returns null, the URL is dropped without
                    // notice.
                    String url = MacroProcessor.replaceMacros((String) it.next(), this.dataManager.paramTracker, callback);
                    com.aldevio.avid.library.torrobex.session.a adSession = this.avidSession;
                    h_2.PI();
                    com.aldevio.avid.library.torrobex.session.internal.c internalSession = (com.aldevio.avid.library.torrobex.session.internal.c) h_2.hx(adSession.cDE);
                    if (internalSession != null) {
                        internalSession.cDV.hz(url);
                    }
                }
            } catch (JSONException e) {
                Logger.error(e);
            }
        } else {
            // Without the config manager no URLs are injected, yet startAvidSession still goes on
            // to finish the session start.
            Logger.warn("[injectUrls] mDataManager is null");
        }
    }

    /**
     * Sends at once on the main thread and otherwise queues a DeferredEventTask; handler posts run
     * in order, so events posted from one thread keep their order.
     */
    private void postEvent(AdEventType eventType, boolean repeatable) {
        if (ThreadUtils.isMainThread()) {
            dispatchEvent(eventType, repeatable);
        } else {
            this.handler.post(new DeferredEventTask(this, eventType, repeatable));
        }
    }

    /**
     * Opens a session only when an ad view is set and the slot is VIDEO. Other slot types skip
     * creation but still clear firedEvents and set sessionActive from whether a session exists.
     * Any Throwable is logged. Because sessionActive is assigned last, a failure part-way leaves
     * it at its earlier value, which is false after stopAvidSession.
     */
    final void startAvidSession() {
        try {
            if (this.adView != null) {
                switch (this.adType) {
                    case VIDEO:
                        Context context;
                        com.aldevio.avid.library.torrobex.session.d partner;
                        h_2 manager;
                        Context applicationContext;
                        AvidStateWatcher watcher;
                        IntentFilter intentFilter;
                        context = this.context;
                        partner = this.avidPartner;
                        manager = h_2.PI();
                        // One-time, process-wide setup that is skipped once h_2.bNl holds the
                        // application context. It registers a receiver for the platform's
                        // screen-off, screen-on and user-present broadcasts and passes that
                        // context on to further static setup.
                        if (h_2.bNl == null) {
                            h_2.bNl = context.getApplicationContext();
                            watcher = AvidStateWatcher.PJ();
                            applicationContext = h_2.bNl;
                            watcher.PK();
                            watcher.bNl = applicationContext;
                            watcher.jn = new AvidStateWatcher.ScreenStateReceiver(watcher);
                            intentFilter = new IntentFilter();
                            intentFilter.addAction("android.intent.action.SCREEN_OFF");
                            intentFilter.addAction("android.intent.action.SCREEN_ON");
                            intentFilter.addAction("android.intent.action.USER_PRESENT");
                            watcher.bNl.registerReceiver(watcher.jn, intentFilter);
                            com.aldevio.avid.library.torrobex.e.a.PU().cDC = manager;
                            com.aldevio.avid.library.torrobex.f.b.init(h_2.bNl);
                        }
                        com.aldevio.avid.library.torrobex.session.c newSession = new com.aldevio.avid.library.torrobex.session.c();
                        com.aldevio.avid.library.torrobex.session.internal.d internalSession = new com.aldevio.avid.library.torrobex.session.internal.d(context, newSession.cDE, partner);
                        internalSession.onStart();
                        h_2.PI();
                        h_2.a(newSession, internalSession);
                        this.avidSession = newSession;
                        com.aldevio.avid.library.torrobex.session.a adSession = this.avidSession;
                        h_2.PI();
                        com.aldevio.avid.library.torrobex.session.internal.d registeredSession = (com.aldevio.avid.library.torrobex.session.internal.d) h_2.hx(adSession.cDE);
                        // adEvents comes from whatever h_2.hx returns after the registration
                        // above; a null result leaves adEvents null, so dispatchEvent sends
                        // nothing for this session.
                        this.adEvents = registeredSession != null ? registeredSession.cDX : null;
                        com.aldevio.avid.library.torrobex.session.a viewSession = this.avidSession;
                        View view = this.adView;
                        Activity activity = this.activity;
                        h_2.PI();
                        InternalAvidAdSession session = h_2.hx(viewSession.cDE);
                        // The view goes into cDJ only when bX(view) is false; stopAvidSession
                        // clears it under the opposite test.
                        if (session != null && !session.bX(view)) {
                            session.Qd();
                            session.cDJ.set(view);
                            session.Qc();
                        }
                        h_2.PI();
                        h_2.s(activity);
                        // URL injection runs after the view is attached and needs avidSession
                        // already assigned.
                        injectUrls();
                        break;
                    default:
                        break;
                }
                // Each start adds every listed friendly view to its session; nothing removes
                // entries from friendlyViews, so they carry over to later sessions.
                for (View trackedView : this.friendlyViews) {
                    if (this.avidSession != null) {
                        com.aldevio.avid.library.torrobex.session.a friendlySession = this.avidSession;
                        h_2.PI();
                        InternalAvidAdSession session = h_2.hx(friendlySession.cDE);
                        if (session != null) {
                            session.cDO.cDZ.add(new com.aldevio.avid.library.torrobex.h.b(trackedView));
                        }
                    }
                }
                // Clearing the record lets a new session send START, the quartiles and COMPLETE
                // again.
                this.firedEvents.clear();
                this.sessionActive = this.avidSession != null;
            }
        } catch (Throwable t) {
            Logger.error(t);
        }
    }

    /**
     * Package-private so DeferredEventTask can call it on the handler's thread. Nothing is sent
     * unless a session is active with an event sink and neither COMPLETE nor STOPPED has been
     * recorded, and a non-repeatable event goes out once per session. For example, calling
     * onProgress at every tick sends FIRST_QUARTILE once, while two onPause calls send PAUSE
     * twice.
     */
    final void dispatchEvent(AdEventType eventType, boolean repeatable) {
        if (this.sessionActive && this.adEvents != null && !this.firedEvents.contains(AdEventType.COMPLETE.toString()) && !this.firedEvents.contains(AdEventType.STOPPED.toString())) {
            if (repeatable || !this.firedEvents.contains(eventType.toString())) {
                try {
                    // The event is recorded before the library call, so an event whose call throws
                    // still counts as sent and is not retried.
                    this.firedEvents.add(eventType.toString());
                    switch (eventType) {
                        case LOADED:
                            com.aldevio.avid.library.torrobex.session.a adSession = this.avidSession;
                            h_2.PI();
                            InternalAvidAdSession session = h_2.hx(adSession.cDE);
                            com.aldevio.avid.library.torrobex.c.a deferredListener = session != null ? session.cDK : null;
                            // When no listener exists, this IllegalStateException is caught below
                            // and only logged, and LOADED stays marked as sent.
                            if (deferredListener == null) {
                                throw new IllegalStateException("The AVID ad session is not deferred. Please ensure you are only using AvidDeferredAdSessionListener for deferred AVID ad session.");
                            }
                            deferredListener.PT();
                            this.adEvents.Qp();
                            return;
                        case START:
                            this.adEvents.Qo();
                            this.adEvents.Qq();
                            this.adEvents.Qn();
                            return;
                        case FIRST_QUARTILE:
                            this.adEvents.Qu();
                            return;
                        case MIDPOINT:
                            this.adEvents.Qv();
                            return;
                        case THIRD_QUARTILE:
                            this.adEvents.Qw();
                            return;
                        case COMPLETE:
                            // COMPLETE calls Qs and then Qr; Qr is the only call STOPPED makes.
                            this.adEvents.Qs();
                            this.adEvents.Qr();
                            return;
                        case CLICK:
                            this.adEvents.Qt();
                            return;
                        case PAUSE:
                            this.adEvents.Qx();
                            return;
                        case RESUME:
                            this.adEvents.Qy();
                            return;
                        case SKIP:
                            this.adEvents.Qz();
                            return;
                        case STOPPED:
                            this.adEvents.Qr();
                            return;
                        default:
                            return;
                    }
                } catch (Throwable t) {
                    Logger.error(t);
                    return;
                }
            }
        }
    }

    /**
     * Clears sessionActive first, so dispatchEvent and applyVolume stop sending even if the
     * teardown throws. It resets volume to -1 so the first volume after a restart is reported. The
     * view is detached only when bX(view) is true, then gT is called and both references are
     * dropped. firedEvents is kept, so isTracking stays true.
     */
    final void stopAvidSession() {
        this.sessionActive = false;
        this.volume = -1.0d;
        try {
            if (this.avidSession != null) {
                com.aldevio.avid.library.torrobex.session.a adSession = this.avidSession;
                View view = this.adView;
                h_2.PI();
                InternalAvidAdSession session = h_2.hx(adSession.cDE);
                if (session != null && session.bX(view)) {
                    session.Qd();
                    session.Qb();
                    session.cDJ.set(null);
                    session.Qc();
                }
                adSession = this.avidSession;
                h_2.PI();
                InternalAvidAdSession endingSession = h_2.hx(adSession.cDE);
                if (endingSession != null) {
                    endingSession.gT();
                }
                this.avidSession = null;
                this.adEvents = null;
            }
        } catch (Throwable t) {
            Logger.error(t);
        }
    }

    /**
     * Skips a value equal to the last one, and stores the new value before checking whether it may
     * be reported. So a volume set before START is not sent at START unless it changes afterwards.
     * The value is sent as a percentage truncated by the int cast: 0.5 sends 50, and 0.333 sends
     * 33.
     */
    private void applyVolume(double newVolume) {
        if (this.volume != newVolume) {
            this.volume = newVolume;
            try {
                // volume changes are only reported between START and COMPLETE/STOPPED
                if (this.sessionActive && this.adEvents != null && this.firedEvents.contains(AdEventType.START.toString()) && !this.firedEvents.contains(AdEventType.COMPLETE.toString()) && !this.firedEvents.contains(AdEventType.STOPPED.toString())) {
                    this.adEvents.a((int) (this.volume * 100.0d));
                }
            } catch (Throwable t) {
                Logger.error(t);
            }
        }
    }

    /**
     * The player tasks' way in to applyVolume.
     */
    static void setVolume(IasViewabilityTracker tracker, double volume) {
        tracker.applyVolume(volume);
    }

    @Override
    public final void setAdView(View view) {
        // Null and the current view are ignored; a new view is attached only when the next session
        // starts.
        if (view != null && this.adView != view) {
            this.adView = view;
        }
    }

    @Override
    public final void setPlacement(String str) {
        // Must be set before the session starts to reach the PLACEMENT macro; null keeps the
        // previous value.
        if (str != null) {
            this.placement = str;
        }
    }

    @Override
    public final void onInfo(String str) {
    }

    @Override
    public final void addFriendlyView(View view) {
        // Duplicates are not filtered, and each entry is registered with every session started
        // afterwards.
        if (view != null) {
            this.friendlyViews.add(view);
        }
    }

    @Override
    public final String getName() {
        return "IAS";
    }

    @Override
    public final synchronized void startSession(boolean muted) {
        this.muted = muted;
        if (ThreadUtils.isMainThread()) {
            startAvidSession();
        } else {
            this.handler.post(new PlayerStartTask(this));
        }
    }

    @Override
    public final synchronized void endSession() {
        if (ThreadUtils.isMainThread()) {
            stopAvidSession();
        } else {
            this.handler.post(new PlayerStopTask(this));
        }
    }

    @Override
    public final boolean isMeasurable() {
        return this.measurable;
    }

    @Override
    public final boolean isTracking() {
        // Stays true after endSession once any event was sent, because only a new start clears
        // firedEvents.
        return this.firedEvents.size() > 0 || this.sessionActive;
    }

    @Override
    public final void onLoaded() {
        postEvent(AdEventType.LOADED, false);
    }

    // quartile thresholds used by onProgress
    @Override
    public final void setDuration(int duration) {
        // Uses integer division: a duration of 10000 gives 2500, 5000 and 7500, and a duration of
        // 10 gives 2, 5 and 7.
        this.firstQuartileThreshold = duration / 4;
        this.midpointThreshold = duration / 2;
        this.thirdQuartileThreshold = (duration * 3) / 4;
    }

    @Override
    public final void onProgress(int elapsed) {
        // Thresholds are exclusive, so progress exactly at a quartile does not post it. Before
        // setDuration all thresholds are 0, and any positive progress posts all three; repeats on
        // later ticks are dropped by dispatchEvent.
        if (elapsed > this.firstQuartileThreshold) {
            postEvent(AdEventType.FIRST_QUARTILE, false);
        }
        if (elapsed > this.midpointThreshold) {
            postEvent(AdEventType.MIDPOINT, false);
        }
        if (elapsed > this.thirdQuartileThreshold) {
            postEvent(AdEventType.THIRD_QUARTILE, false);
        }
    }

    @Override
    public final void onStart(int elapsed) {
        postEvent(AdEventType.START, false);
    }

    @Override
    public final void onPause(int elapsed) {
        // PAUSE, RESUME and CLICK are posted as repeatable, so every occurrence is sent.
        postEvent(AdEventType.PAUSE, true);
    }

    @Override
    public final void onResume(int elapsed) {
        postEvent(AdEventType.RESUME, true);
    }

    @Override
    public final void onComplete(int elapsed) {
        // Off the main thread the COMPLETE task is queued ahead of the stop task, so the event is
        // sent before the session closes; on the main thread both run directly in this order.
        postEvent(AdEventType.COMPLETE, false);
        endSession();
    }

    @Override
    public final void onStopped(int elapsed) {
        postEvent(AdEventType.STOPPED, false);
        endSession();
    }

    @Override
    public final void onReady() {
    }

    @Override
    public final void mute() {
        // The flag changes at once; the zero volume is applied now on the main thread, or later by
        // the posted task.
        this.muted = true;
        if (ThreadUtils.isMainThread()) {
            applyVolume(0.0d);
        } else {
            this.handler.post(new PlayerMuteTask(this));
        }
    }

    @Override
    public final void unmute(double volume) {
        this.muted = false;
        if (ThreadUtils.isMainThread()) {
            applyVolume(volume);
        } else {
            this.handler.post(new PlayerVolumeTask(this, volume));
        }
    }

    @Override
    public final void setVolume(double volume) {
        if (ThreadUtils.isMainThread()) {
            // While muted, any requested volume is applied as 0, so a later unmute must supply the
            // volume again.
            double effectiveVolume = this.muted ? 0.0d : volume;
            applyVolume(effectiveVolume);
            return;
        }
        // Off the main thread the raw volume is posted, and the muted check is not made here.
        this.handler.post(new PlayerVolumeOffTask(this, volume));
    }

    @Override
    public final void onClick() {
        postEvent(AdEventType.CLICK, true);
    }

    @Override
    public final void release() {
        // endSession posts its stop task before the handler reference is cleared, so the teardown
        // still runs; after this point the tracker must not be used.
        endSession();
        this.context = null;
        this.activity = null;
        this.adModel = null;
        this.handler = null;
        this.adType = null;
        this.adView = null;
        this.placement = null;
        this.dataManager = null;
        this.urls.clear();
        this.urls = null;
        this.friendlyViews.clear();
        this.friendlyViews = null;
        this.firedEvents.clear();
        this.firedEvents = null;
        this.avidPartner = null;
        this.adEvents = null;
        this.sessionActive = false;
    }
}
