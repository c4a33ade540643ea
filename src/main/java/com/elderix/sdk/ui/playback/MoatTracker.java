/*
 * Ties a viewability tracking library to one ad. createTracker uses the config and sampling to
 * decide whether to build an instance. startSession creates a video, display or WebView tracker
 * for the ad view, and playback callbacks become library events until endSession or release stops
 * it. Calls into the library run inline on the main thread; otherwise they are posted to the
 * supplied Handler through small Runnable tasks that call back into the package-private methods.
 * One static flag turns setup off for every later instance after the first failure. The
 * trackedEvents set keeps a session's one-time events from firing twice.
 */
package com.elderix.sdk.ui.playback;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;

import com.elderix.sdk.core.SdkManager;
import com.elderix.sdk.model.AdProfile;
import com.elderix.sdk.triggerresponse.MacroProcessor;
import com.elderix.sdk.triggerresponse.TriggerCallback;
import com.elderix.sdk.util.DeviceInfo;
import com.elderix.sdk.util.Logger;
import com.elderix.sdk.util.StringUtils;
import com.elderix.sdk.util.ThreadUtils;
import com.ixdenor.analytics.mobile.iwow.MoatAdEvent;
import com.ixdenor.analytics.mobile.iwow.MoatAdEventType;
import com.ixdenor.analytics.mobile.iwow.EditorActionHandler;
import com.ixdenor.analytics.mobile.iwow.TrackerFactory;
import com.ixdenor.analytics.mobile.iwow.BooleanFlag;
import com.ixdenor.analytics.mobile.iwow.AdSession;
import com.ixdenor.analytics.mobile.iwow.MoatViewTracker;
import com.ixdenor.analytics.mobile.iwow.TrackerProvider;
import com.ixdenor.analytics.mobile.iwow.TrackingSession;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MoatTracker implements VideoAdTracker
{
    /**
     * Shared by all instances: -1 means not yet probed, 1 supported, 0 unsupported. Any creation
     * failure sets 0, and isMoatSupported never probes again, so every later constructor skips its
     * setup.
     */
    private static int moatSupport = -1;
    private TrackerFactory moatFactory = null;
    /**
     * Last volume handed to the video tracker; releaseTracker resets it to -1, and applyVolume
     * sends only when the chosen level differs from it.
     */
    private double lastVolume = -1;
    private MoatViewTracker videoTracker = null;
    private AdSession displayTracker = null;
    private TrackingSession webTracker = null;
    private AdProfile ad = null;
    private Map<String, String> trackingParams = null;
    private String appId = null;
    private String creativeId = null;
    private String placementId = null;
    private String appName = null;
    /**
     * Stays IMAGE when the constructor skips setup, so startSession then takes the display path,
     * which builds nothing because moatFactory is null.
     */
    private SlotType format = SlotType.IMAGE;
    private View adView = null;
    private int duration = 0;
    /**
     * Set by startSession and cleared only by releaseTracker; most tracking calls do nothing while
     * it is false.
     */
    private boolean started = false;
    /**
     * Copied from the ad's isRepeatTracking in the constructor and only reported back by
     * isMeasurable.
     */
    private boolean mediaReady = false;
    /**
     * These three thresholds are derived by setDuration and stay 0 until it runs, so any positive
     * progress before then passes all of them.
     */
    private int firstQuartile;
    private int midPoint;
    private int thirdQuartile;
    /**
     * One set holds both the SlotType strings of trackers already started and the names of events
     * already sent; startSession clears it, but releaseTracker does not.
     */
    private Set<String> trackedEvents = new HashSet<>();
    /**
     * Receives posted work when a call arrives off the main thread; if it is null, such calls are
     * lost.
     */
    private Handler handler = null;
    /**
     * The config object passed to createTracker; attachMetadata reads its "info" object.
     */
    private JSONObject config;
    /**
     * Placeholder only; createTracker() overwrites it with the configured code before any video tracker
     * is built.
     */
    private String partnerCode = "MOAT_VIDEO_PARTNER_CODE";
    private Context context = null;

    /**
     * When support is off, the body is skipped and every field keeps its default, leaving an inert
     * instance. Otherwise the fields are filled and the factory is created. A null factory or any
     * Throwable turns support off for the process and calls release, which nulls moatFactory and
     * ad, so this instance also stays inert.
     */
    private MoatTracker(Context context, Handler h, final AdProfile ad, final SlotType type)       { if (isMoatSupported()) {
                                                                                                            this.context = context;
                                                                                                            this.handler = h;
                                                                                                            this.ad = ad;
                                                                                                            this.appId = DeviceInfo.getAppId(this.context);
                                                                                                            this.appName = DeviceInfo.getAppName(this.context);
                                                                                                            this.format = type;
                                                                                                            this.mediaReady = this.ad.isRepeatTracking();
                                                                                                            try {
                                                                                                                trackingParams = new HashMap<>();
                                                                                                                // Inside the try so that any Throwable from the
                                                                                                                // library is caught here instead of escaping
                                                                                                                // createTracker.
                                                                                                                moatFactory = TrackerFactory.create();
                                                                                                                if (moatFactory == null) {
                                                                                                                    moatSupport = 0;
                                                                                                                    release();
                                                                                                                    Logger.log("MOAT", "get null MoatFactory");
                                                                                                                } else {
                                                                                                                    Logger.log("MOAT", "create Moat tracking");
                                                                                                                }
                                                                                                            } catch (Throwable err) {
                                                                                                                moatSupport = 0;
                                                                                                                release();
                                                                                                                Logger.log("MOAT", "create Moat fail %s", err.toString());
                                                                                                                Logger.error(err);
                                                                                                            }
                                                                                                        } }

    /**
     * Static and tied to no instance; it configures the EditorActionHandler singleton with the
     * debug flag and the application, then sets its identifier string.
     */
    public static void initMoat(Application application, boolean debug)                                {   BooleanFlag mDebugFlag = new BooleanFlag();
                                                                                                            mDebugFlag.enabled = debug;
                                                                                                            EditorActionHandler.getInstance().init(mDebugFlag, application);
                                                                                                            EditorActionHandler.getInstance().setIdentifier("MOAT_DISPLAY_PARTNER_CODE"); }

    @Override
    public final String getName()                                                                      { return "MOAT"; }

    /**
     * A null view is ignored, so a view that has been set can be replaced but not cleared;
     * startSession needs it non-null.
     */
    @Override
    public final void setAdView(View view)                                                             { if ((view != null) && (this.adView != view)) { this.adView = view; } }

    /**
     * Runs once per session: it needs a view and started false. Image and WebView tracking begin
     * at once on the main thread or are posted; video tracking waits for onLoaded. Holding the
     * lock while calling trackImageAd or trackWebViewAd inline is fine because both are plain
     * methods of this object.
     */
    @Override
    public final synchronized void startSession(boolean fullscreen)                                     { if ((this.adView != null) && (!this.started)) {
                                                                                            // Clearing here lets the fire-once rule and the
                                                                                            // COMPLETE block apply afresh to each session.
                                                                                            trackedEvents.clear();
                                                                                            // Set before creation. If a create method returns
                                                                                            // null because an argument is null, started stays
                                                                                            // true. If creation fails, the release it calls
                                                                                            // resets started: at once on the main thread,
                                                                                            // because the lock is reentrant, and otherwise when
                                                                                            // the posted task runs.
                                                                                            this.started = true;
                                                                                            switch (this.format) {
                                                                                                case VIDEO:
                                                                                                    // setPlacement must have supplied creativeId before
                                                                                                    // this point, or no tracker is built; placementId
                                                                                                    // from onInfo may be null.
                                                                                                    videoTracker = createVideoTracker(moatFactory, trackingParams, this.ad, this.appId, this.creativeId, this.appName, this.placementId);
                                                                                                    break;
                                                                                                case IMAGE:
                                                                                                    displayTracker = createDisplayTracker(this.adView, moatFactory, trackingParams, this.ad, this.appId, this.creativeId, this.appName, this.placementId);
                                                                                                    // Off the main thread with no handler, the image is
                                                                                                    // never tracked for this session.
                                                                                                    if (ThreadUtils.isMainThread())                         { this.trackImageAd(); }
                                                                                                    else if (handler != null)                               { handler.post(new ImageTrackTask(this)); }
                                                                                                    break;
                                                                                                case WEBVIEW:
                                                                                                    // A view that is not a WebView leaves webTracker
                                                                                                    // null while the session still counts as started.
                                                                                                    if (this.adView instanceof WebView) {
                                                                                                        webTracker = createWebTracker((WebView) this.adView, moatFactory);
                                                                                                        if (ThreadUtils.isMainThread())                     { this.trackWebViewAd(); }
                                                                                                        else if (handler != null)                           { handler.post(new WebViewTrackTask(this)); }
                                                                                                    }
                                                                                                    break;
                                                                                                default:
                                                                                                    break; } } }

    /**
     * Stops at once on the main thread. Elsewhere it posts a StopTrackingTask, so started stays
     * true until that task runs, and with no handler nothing stops.
     */
    @Override
    public final synchronized void endSession()                                                             { if (ThreadUtils.isMainThread())                              { this.releaseTracker(); }
                                                                                                            else if (handler != null) { handler.post(new StopTrackingTask(this)); } }

    @Override
    public final boolean isMeasurable()                                                                { return mediaReady; }

    @Override
    public final boolean isTracking()                                                                  { return started; }

    /**
     * A null argument is ignored and keeps the previous value; the value is stored as placementId,
     * which attachMetadata writes as GROUP.
     */
    @Override
    public final void onInfo(String jsonValue)                                                         { if (jsonValue != null) { this.placementId = jsonValue; } }

    /**
     * The argument is stored as creativeId, which both create methods require non-null and which
     * attachMetadata writes as PLACEMENT.
     */
    @Override
    public final void setPlacement(String placementId)                                                 { if (placementId != null) { this.creativeId = placementId; } }

    /**
     * Starts video tracking once per session after startSession has built videoTracker. It passes
     * the duration held at this moment, so a duration set later is never passed. Marking VIDEO is
     * what lets onComplete, onStopped, onPause and onResume send events.
     */
    @Override
    public final void onLoaded()                                                                       { if ((moatFactory != null) && (!trackedEvents.contains(SlotType.VIDEO.toString())) &&
                                                                                                               (videoTracker != null) && (ad != null) && (started)) {
                                                                                                                // Logging only; by now trackingParams holds the
                                                                                                                // pairs that attachMetadata added.
                                                                                                                for (String key : trackingParams.keySet()) {
                                                                                                                    Logger.log("MOAT", "moat trackVideoAd key %s value %s", key, trackingParams.get(key));
                                                                                                                }
                                                                                                                videoTracker.trackView(trackingParams, duration, adView);
                                                                                                                // Marked only after trackView returns, so if
                                                                                                                // trackView throws, VIDEO stays unmarked and a later
                                                                                                                // onLoaded tries again.
                                                                                                                trackedEvents.add(SlotType.VIDEO.toString());
                                                                                                                Logger.log("MOAT", "moat trackVideoAd duration %d for adid %d", duration, ad.getAdId()); } }

    /**
     * The thresholds are strict. With duration 10000, progress 2500 posts nothing, while 7600
     * posts all three. Repeats are dropped by sendEvent because each post asks to fire once.
     */
    @Override
    public final void onProgress(int progress)                                                         { if (progress > firstQuartile) { postEvent(MoatAdEventType.AD_EVT_FIRST_QUARTILE, progress, true); }
                                                                                                            if (progress > midPoint) { postEvent(MoatAdEventType.AD_EVT_MID_POINT, progress, true); }
                                                                                                            if (progress > thirdQuartile) { postEvent(MoatAdEventType.AD_EVT_THIRD_QUARTILE, progress, true); } }

    /**
     * Integer division: a duration of 10 gives 2, 5 and 7. A duration above 715827882 overflows
     * duration * 3 and makes thirdQuartile negative. A duration of 0 makes every positive progress
     * pass all three thresholds.
     */
    @Override
    public final void setDuration(int duration)                                                        { this.duration = duration; this.firstQuartile = this.duration / 4; this.midPoint = this.duration / 2; this.thirdQuartile = (this.duration * 3) / 4; }

    /**
     * Runs at most once per session. IMAGE is marked before the display tracker call, so even if
     * that call throws, it is not retried until startSession clears the set.
     */
    final void trackImageAd()                                                                          { if ((moatFactory != null) && (!trackedEvents.contains(SlotType.IMAGE.toString())) &&
                                                                                                            (ad != null) && (displayTracker != null) && (started)) {
                                                                                                            for (String key : trackingParams.keySet()) {
                                                                                                                Logger.log("MOAT", "moat trackImageAd key %s value %s", key, trackingParams.get(key));
                                                                                                            }
                                                                                                            trackedEvents.add(SlotType.IMAGE.toString());
                                                                                                            displayTracker.a();
                                                                                                            Logger.log("MOAT", "moat trackImageAd for adid %d", ad.getAdId()); } }

    /**
     * The same once-per-session rule as trackImageAd, with WEBVIEW as the marker and the WebView
     * session as the target.
     */
    final void trackWebViewAd()                                                                        { if ((moatFactory != null) && (!trackedEvents.contains(SlotType.WEBVIEW.toString())) &&
                                                                                                            (webTracker != null) && (ad != null) && (started)) {
                                                                                                            trackedEvents.add(SlotType.WEBVIEW.toString());
                                                                                                            webTracker.a();
                                                                                                            Logger.log("MOAT", "moat trackWebViewAd for adid %d", ad.getAdId()); } }

    /**
     * Unlike the other playback callbacks, this one does not wait for onLoaded. sendEvent drops it
     * while videoTracker is null, and as a fire-once event START is sent at most once per session.
     */
    @Override
    public final void onStart(int time)                                                                { postEvent(MoatAdEventType.AD_EVT_START, time, true); }

    /**
     * COMPLETE is final: once sendEvent records it, every later event and volume change in this
     * session is dropped.
     */
    @Override
    public final void onComplete(int time)                                                             { if (trackedEvents.contains(SlotType.VIDEO.toString())) {
                                                                                                                postEvent(MoatAdEventType.AD_EVT_COMPLETE, time, true); } }

    @Override
    public final void onReady()                                                                        {   }

    /**
     * Fire-once, so a second stop in the same session is ignored.
     */
    @Override
    public final void onStopped(int time)                                                              { if (trackedEvents.contains(SlotType.VIDEO.toString())) {
                                                                                                                postEvent(MoatAdEventType.AD_EVT_STOPPED, time, true); } }

    /**
     * Pause and resume pass false, so they can be sent again and again until COMPLETE has been
     * sent.
     */
    @Override
    public final void onPause(int time)                                                                { if (trackedEvents.contains(SlotType.VIDEO.toString())) {
                                                                                                                postEvent(MoatAdEventType.AD_EVT_PAUSED, time, false); } }

    @Override
    public final void onResume(int time)                                                               { if (trackedEvents.contains(SlotType.VIDEO.toString())) {
                                                                                                                postEvent(MoatAdEventType.AD_EVT_PLAYING, time, false); } }

    @Override
    public final void onClick()                                                                        {   }

    /**
     * Muting follows the same thread dispatch as events and is dropped off the main thread when
     * there is no handler.
     */
    @Override
    public final void mute()                                                                           { postVolume(true); }

    /**
     * The volume argument is ignored; unmute always selects the unmuted level.
     */
    @Override
    public final void unmute(double volume)                                                            { postVolume(false); }

    /**
     * Does nothing, so polled levels from VolumePollTask never reach the tracker; only mute and
     * unmute change the reported volume.
     */
    @Override
    public final void setVolume(double volume)                                                         {   }

    @Override
    public final void addFriendlyView(View view)                                                       {   }

    /**
     * Calls sendEvent inline on the main thread and otherwise posts an EventDispatchTask; off the
     * main thread with no handler, the event is lost.
     */
    private void postEvent(MoatAdEventType type, int time, boolean canReplay)                           { if (ThreadUtils.isMainThread())                                    { this.sendEvent(type, time, canReplay); }
                                                                                                            else if (handler != null) { handler.post(new EventDispatchTask(this, type, time, canReplay)); } }

    /**
     * Sends only while started with a video tracker and ad, and before COMPLETE. When oftenOnce is
     * true, a type already in trackedEvents is skipped. For example, two FIRST_QUARTILE posts send
     * once, while two PAUSED posts, with oftenOnce false, send twice.
     */
    final void sendEvent(MoatAdEventType type, int duration, boolean oftenOnce)                           { if ((started) && (moatFactory != null) && (videoTracker != null) && (ad != null) &&
                                                                                                              (!oftenOnce || !trackedEvents.contains(type.toString())) &&
                                                                                                              (!trackedEvents.contains(MoatAdEventType.AD_EVT_COMPLETE.toString()))) {
                                                                                                              // Recorded before sending, so the type counts as
                                                                                                              // sent even if the tracker call throws.
                                                                                                              trackedEvents.add(type.toString());
                                                                                                              MoatAdEvent evt = new MoatAdEvent(type, duration);
                                                                                                              videoTracker.setConfig(evt);
                                                                                                              Logger.log("MOAT", "moat dispatchEvent type = " + type + " position %d for adid %d", duration, ad.getAdId()); } }

    private void postVolume(boolean muted)                                                              { if (ThreadUtils.isMainThread())                                    { applyVolume(muted); }
                                                                                                            else if (handler != null) { handler.post(new VolumeDispatchTask(this, muted)); } }

    /**
     * Unlike sendEvent, this also checks isMoatSupported, so once any tracker in the process has
     * failed, volume updates stop for every instance.
     */
    void applyVolume(boolean muted)                                                                    { if ((started) && (!trackedEvents.contains(MoatAdEventType.AD_EVT_COMPLETE.toString())) && isMoatSupported() && (moatFactory != null) && (videoTracker != null) && (ad != null)) {
                                                                                                // Picks one of two library constants from muted
                                                                                                // alone.
                                                                                                double volume = (muted) ? MoatAdEvent.cZh : MoatAdEvent.cZi;
                                                                                                // Skips repeats: muting twice sends one update, and
                                                                                                // the reset in releaseTracker lets the next session
                                                                                                // send again.
                                                                                                if (lastVolume != volume) {
                                                                                                    lastVolume = volume;
                                                                                                    videoTracker.setVolume(lastVolume);
                                                                                                    Logger.log("MOAT", "moat setPlayerVolume for adid %d, volume: %f", ad.getAdId(), lastVolume); } } }

    /**
     * Returns null with no side effects when the view or factory is null. A null session, or any
     * Throwable from the factory, turns support off for the process and releases this tracker.
     */
    private TrackingSession createWebTracker(WebView view, TrackerFactory trackerFactory)                   {   TrackingSession trackingSession = null;

                                                                                                    if ((view != null) && (trackerFactory != null)) {
                                                                                                        try {
                                                                                                            trackingSession = trackerFactory.createSession(view);
                                                                                                            if (trackingSession == null) {
                                                                                                                moatSupport = 0;
                                                                                                                release();
                                                                                                                Logger.log("MOAT", "create WebAdTracker null");
                                                                                                            }
                                                                                                        } catch (Throwable err) {
                                                                                                            moatSupport = 0;
                                                                                                            release();
                                                                                                            Logger.log("MOAT", "create WebAdTracker fail %s", err.toString());
                                                                                                            Logger.error(err);
                                                                                                        }
                                                                                                    }

                                                                                                    return trackingSession; }

    /**
     * Needs the view, factory, pairs map, ad, appId, creativeId and appName to be non-null;
     * placementId may be null. Otherwise it returns null, which startSession stores as is.
     */
    private AdSession createDisplayTracker(View view, TrackerFactory trackerFactory, Map<String, String> pubPairs, AdProfile ad,
                                                    String appId,                                                                String creativeId,
                                                    String appName,                                                              String placementId) {
                                                                                                    AdSession mTracker = null;
                                                                                                    if ((view != null) && (trackerFactory != null) && (pubPairs != null) && (ad != null) && (appId != null) && (creativeId != null) && (appName != null)) {
                                                                                                        try {
                                                                                                            mTracker = trackerFactory.createTracker(view, pubPairs);
                                                                                                            if (mTracker != null) {
                                                                                                                // Runs after the tracker has received pubPairs,
                                                                                                                // adding entries to that same map. A non-JSON
                                                                                                                // exception thrown inside lands in the catch below
                                                                                                                // and counts as a creation failure.
                                                                                                                attachMetadata(pubPairs, placementId, creativeId);
                                                                                                                Logger.log("MOAT", "NativeDisplayTracker is created for adid %d", ad.getAdId()); }
                                                                                                            else {
                                                                                                                moatSupport = 0;
                                                                                                                release();
                                                                                                                Logger.log("MOAT", "create NativeDisplayTracker null"); } }
                                                                                                        catch (Throwable err) {
                                                                                                            moatSupport = 0;
                                                                                                            release();
                                                                                                            Logger.log("MOAT", "create NativeDisplayTracker fail %s", err.toString());
                                                                                                            Logger.error(err); } }
                                                                                                    return mTracker; }

    /**
     * Uses the partner code set by createTracker(), so it must run after createTracker() has finished;
     * startSession ensures this.
     */
    private MoatViewTracker createVideoTracker(TrackerFactory trackerFactory, Map<String, String> pubPairs, AdProfile ad,
                                                    String appId,                                                                String creativeId,
                                                    String appName,                                                              String placementId) {
                                                                                                    MoatViewTracker mTracker = null;
                                                                                                    // The same preconditions as the display path,
                                                                                                    // without the view.
                                                                                                    if ((trackerFactory != null) && (pubPairs != null)  && (ad != null) && (appId != null) && (creativeId != null) && (appName != null)) {
                                                                                                        try {
                                                                                                            // The cast means a result of another type raises
                                                                                                            // ClassCastException, which the catch below treats
                                                                                                            // as a creation failure.
                                                                                                            mTracker = (MoatViewTracker) trackerFactory.invoke(new TrackerProvider(this.partnerCode));
                                                                                                            if (mTracker != null) {
                                                                                                                attachMetadata(pubPairs, placementId, creativeId);
                                                                                                                Logger.log("MOAT", "NativeVideoTracker is created for adid %d", ad.getAdId()); }
                                                                                                            else {
                                                                                                                moatSupport = 0;
                                                                                                                release();
                                                                                                                Logger.log("MOAT", "create NativeVideoTracker null"); } }
                                                                                                        catch (Throwable err) {
                                                                                                            moatSupport = 0;
                                                                                                            release();
                                                                                                            Logger.log("MOAT", "create NativeVideoTracker fail %s", err.toString());
                                                                                                            Logger.error(err); } }
                                                                                                    return mTracker; }

    /**
     * For every key of the config's "info" object, expands that key's string with macros and
     * stores the result in pubPairs under the same key, overwriting any earlier value. The macros
     * see a copy of the ad's extension in which PLACEMENT holds creativeId and GROUP holds the
     * second argument (callers pass placementId), each set to "UNKNOWN" when empty. With no config
     * or no "info", pubPairs is left unchanged.
     */
    private void attachMetadata(Map<String, String> pubPairs,
                                  String appName,
                                  String creativeId)                                        {                                                                   if (this.config != null) {
                                                                                                JSONObject jsonObject = this.config.optJSONObject("info");
                                                                                                if (jsonObject != null) {
                                                                                                    Iterator<String> keys = jsonObject.keys();
                                                                                                    JSONObject extension = this.ad.getExtension();
                                                                                                    try {
                                                                                                        // Re-parsed from its string, so the puts below
                                                                                                        // change a copy and not the ad's own extension.
                                                                                                        JSONObject json2 = extension != null ? new JSONObject(extension.toString()) : new JSONObject();
                                                                                                        json2.put("placement".toUpperCase(), StringUtils.isEmpty(creativeId) ? "UNKNOWN" : creativeId);
                                                                                                        json2.put("group".toUpperCase(), StringUtils.isEmpty(appName) ? "UNKNOWN" : appName);
                                                                                                        while (keys.hasNext()) {
                                                                                                            String key = keys.next();
                                                                                                            pubPairs.put(key, MacroProcessor.replaceMacros(jsonObject.optString(key), SdkManager.getInstance(this.context).sdkConfig.paramTracker,
                                                                                                                    TriggerCallback.fromJson(json2.toString()))); } }
                                                                                                    catch (JSONException ex) {
                                                                                                        // Only JSONException is caught here; other
                                                                                                        // exceptions propagate to the create method's catch.
                                                                                                        Logger.error(ex); } } } }

    /**
     * Ends the session, then drops references. On the main thread the stop runs while ad is still
     * set; off it, the posted stop runs later and logs adid 0. The nulled factory makes later
     * tracking calls do nothing, and a later startSession builds nothing.
     */
    @Override
    public final void release()                                                                        { this.endSession();
                                                                                                    this.context = null;
                                                                                                    this.ad = null;
                                                                                                    this.moatFactory = null;
                                                                                                    this.config = null; }

    /**
     * Does nothing unless started. Stops only the first tracker present in the order video,
     * display, WebView, then resets lastVolume and started; trackedEvents is kept until the next
     * startSession.
     */
    final void releaseTracker()                                                                        {

                                                    if (started) {
                                                    int adid = 0;
                                                    if (this.ad != null) {
                                                        adid = this.ad.getAdId(); }
                                                    if (videoTracker != null) {
                                                        videoTracker.stop();
                                                        videoTracker = null;
                                                        Logger.log("MOAT", "NativeVideoTracker stopTracking for adid %d", adid); }
                                                    else if (displayTracker != null) {
                                                        displayTracker.b();
                                                        displayTracker = null;
                                                        Logger.log("MOAT", "NativeDisplayTracker stopTracking for adid %d", adid); }
                                                    else if (webTracker != null) {
                                                        webTracker.b();
                                                        webTracker = null;
                                                        Logger.log("MOAT", "WebAdTracker stopTracking for adid %d", adid); }
                                                    lastVolume = -1;
                                                    started = false; } }

    /**
     * Probes once by constructing a library class; any Throwable from that construction turns
     * support off.
     */
    public static boolean isMoatSupported() { if (moatSupport == -1) {
                                                try {
                                                    new BooleanFlag();
                                                    moatSupport = 1; } catch (Throwable err1) {
                                                        moatSupport = 0; }
                                                Logger.info("is support moat sdk " + (moatSupport == 1)); }
                                                return moatSupport == 1; }

    /**
     * Returns the "moat2" array from the ad's verification object, or null when the ad or its
     * verification object is missing, or the entry is missing or not an array.
     */
    public static JSONArray getTrackingArray(AdProfile ad)                                                { return ((ad != null) && (ad.getVerification() != null)) ? ad.getVerification().optJSONArray("moat2") : null; }


    /**
     * Returns null unless context, ad and config are given and the config has a non-empty
     * "partnerCode". Formats whose name contains VPAID are always tracked; others are sampled with
     * the probability "ratio", which defaults to 0, meaning never. With 0.25, nextDouble falls
     * below it about one time in four. The returned tracker may still be inert if its constructor
     * found support off or failed.
     */
    public static MoatTracker createTracker(Context context, Handler handler, AdProfile ad, SlotType format, JSONObject moat)
                                                                                                    { if ((context != null) && (ad != null) && (moat != null)) {
                                                                                                        String partnerCode = moat.optString("partnerCode", "");
                                                                                                        if (!partnerCode.isEmpty()) {
                                                                                                            boolean shouldTrack = (ad.getFormat().toString().contains("VPAID") || (new Random().nextDouble() < moat.optDouble("ratio", 0)));
                                                                                                            if (shouldTrack) {
                                                                                                                MoatTracker tracker = new MoatTracker(context, handler, ad, format);
                                                                                                                // Both values are set only after the constructor,
                                                                                                                // yet before any startSession can build the video
                                                                                                                // tracker or call attachMetadata.
                                                                                                                tracker.partnerCode = partnerCode;
                                                                                                                tracker.config = moat;
                                                                                                                return tracker; } } } return null; }

}
