/*
 * Runs one ad placement request from load to outcome. loadWithTimeout resets per-load state and
 * then either fails at once (SDK hibernating, SDK not initialized with a timeout of 0, no context
 * or view, or the placement in guard time), polls through timeoutTask until the SDK initializes,
 * or calls requestAd. requestAd fetches synchronously when timeout is 0. Otherwise it hands an
 * AdLoadHandler to the AdServer, whose callbacks post OnReadyRunnable or OnFailRunnable to
 * handler. Subclasses supply the view and the onReady/onError outcomes, and report events through
 * sendEvent, which deduplicates them per load. handler and adManager must be set before loading,
 * because the first steps use them without null checks.
 */
package com.elderix.sdk;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

import com.elderix.sdk.config.ServerConfig;
import com.elderix.sdk.config.ServingConfig;
import com.elderix.sdk.core.AdRequest;
import com.elderix.sdk.core.AdServer;
import com.elderix.sdk.core.ConfigHolder2;
import com.elderix.sdk.core.EventType;
import com.elderix.sdk.core.ExpiringAdList;
import com.elderix.sdk.core.SdkManager;
import com.elderix.sdk.model.AdGroup;
import com.elderix.sdk.model.AdProfile;
import com.elderix.sdk.model.CreativeState;
import com.elderix.sdk.model.RequestState;
import com.elderix.sdk.model.actions.TriggerResponse;
import com.elderix.sdk.model.asset.AssetSlot;
import com.elderix.sdk.model.asset.ImageAsset;
import com.elderix.sdk.model.creative.CreativeMedia;
import com.elderix.sdk.event.AdEventType;
import com.elderix.sdk.ui.playback.TimeStore;
import com.elderix.sdk.ui.view.card.BaseAdView;
import com.elderix.sdk.util.FileStorage2;
import com.elderix.sdk.util.Logger;
import com.elderix.sdk.util.StringUtils;
import com.torrobex.sdk.AdError;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Fields are protected or package-visible because AdLoadHandler, AdTimeoutTask and the runnables
 * read and write them directly, so a change made on one path is seen by the others.
 */
public abstract class AbstractAdRequest
{
    protected String tag = "";
    protected Context context = null;
    protected SdkManager adManager = null;
    /**
     * The loaded ad, null until a load succeeds. AdLoadHandler sets it back to null when an async
     * load fails or completes after destroy; most getters below return a default value while it is
     * null.
     */
    protected AdProfile adData = null;
    protected String placement = null;
    protected String extraId = null;
    /**
     * Set to SdkManager.getVersion() on each load, then overwritten by every report* call, so
     * later events carry the most recent token passed in.
     */
    protected String token = null;
    protected int placementType = 1;
    protected Rect bounds = new Rect();
    /**
     * Events already tracked during the current load; loadWithTimeout clears it, so deduplication
     * spans a single load.
     */
    private Set<AdEventType> sentEvents = new HashSet<>();
    protected String key = "";
    protected BaseAdView adView = null;
    protected String appSession = null;
    /**
     * Per-placement counter taken from the core hub on each load, or 1 when there is no hub; it is
     * passed with every request report.
     */
    protected int serialNo = -1;
    protected Handler handler = null;
    /**
     * In milliseconds. A value of 0 selects the synchronous path in requestAd and an immediate
     * failure when the SDK is not initialized.
     */
    protected long timeout = 0;
    protected long startTime = 0;
    /**
     * Marks the load as finished, successful loads included. While it is false and timeout is
     * above 0, an async request under cacheKey is still outstanding, and destroy and requestAd
     * cancel it.
     */
    protected boolean failed = false;
    private boolean destroyed = false;
    protected boolean rendered = false;
    protected boolean test = false;
    private boolean enabled = true;
    private int loadCount = 0;
    /**
     * Process id captured at construction; toString prints it.
     */
    private int pid = android.os.Process.myPid();
    /**
     * Server-side key of the last request, built in requestAd and used to cancel it.
     */
    private String cacheKey = null;

    /**
     * Starts a new load. Each call resets the view, the event record and the counters before one
     * of the outcome branches below runs.
     */
    protected final void loadWithTimeout(long timeout)
    {
        // Drops any poll still queued from an earlier load, so an old timeoutTask chain does not
        // run alongside this one.
        handler.removeCallbacks(timeoutTask);
        startTime = SystemClock.elapsedRealtime();

        // A negative timeout is treated as 0, which selects the synchronous path.
        this.timeout = (timeout <= 0) ? 0 : timeout;

        // The previous view is released here; createView builds a fresh one in the context check
        // below.
        if(adView != null)
        {
            adView.release();
            adView = null;
        }

        failed = false;
        loadCount++;
        sentEvents.clear();
        token = SdkManager.getVersion();
        // Without a core hub, the session and serial number fall back to fixed values; with a hub,
        // each load increments the placement's counter.
        appSession = adManager.coreHub == null ? "0000000001" : adManager.coreHub.getSessionId();
        serialNo = adManager.coreHub == null ? 1 : adManager.coreHub.incrementCounter(placement);

        Logger.debug(tag, this + "loadAd timeout: %s", String.valueOf(timeout));

        // The checks run in this order and the first match wins. For example, a hibernating SDK
        // reports 108 even when it is also not initialized.
        if(isHibernate())
        {
            failed = true;
            Logger.debug(tag, this + "SDK hibernate");
            this.onError(buildError(placement, 108, test));
        }
        else if(!adManager.initialized)
        {
            // With no time to wait, the load fails at once with 104. The TimeoutCallback queued on
            // the manager reports result 16 when it is executed.
            if(this.timeout == 0)
            {
                failed = true;
                this.adManager.enqueue(new TimeoutCallback(this));
                this.onError(buildError(placement, 104, test));
            }
            else
            {
                // The first poll waits min(timeout, 100) ms: timeout 250 polls at 100 ms and
                // timeout 40 at 40 ms. AdTimeoutTask then keeps polling until the SDK initializes
                // or the timeout expires.
                long delay;
                if(100 > this.timeout)
                {
                    delay = this.timeout;
                }
                else
                {
                    delay = 100;
                }
                Logger.debug(tag, this + "loadAd delay: %s", String.valueOf(delay));
                handler.postDelayed(timeoutTask, delay);
            }
        }
        else if(this.context == null || createView() == null)
        {
            // Because of short-circuit evaluation, createView runs only when a context exists, and
            // it runs as part of this check; a null view fails the load with 110 before any server
            // request is made.
            failed = true;
            reportRequest(14, startTime, serialNo, appSession);
            this.onError(buildError(placement, 110, test));
        }
        else if(isInGuardTime(placement))
        {
            // The placement's group was shown too recently, so the load fails with 103 and reports
            // result 3.
            failed = true;
            Logger.debug(tag, this + "Request in guard time");
            this.onError(buildError(placement, 103, test));
            reportRequest(3, startTime, serialNo, appSession);
        }
        else
        {
            requestAd();
        }
    }

    // True while an ad of the placement's group was shown less than the configured guard time ago
    private boolean isInGuardTime(String placement)
    {
        SdkManager manager = adManager;
        // A disabled SDK or a missing TimeStore counts as being in guard time, which blocks the
        // request.
        if(!manager.sdkEnabled || manager.popupManager == null)
        {
            return true;
        }

        TimeStore store = manager.popupManager;
        // Storage in test mode bypasses the guard entirely.
        if(store.storage != null && store.storage.isTestMode())
        {
            return false;
        }

        boolean hasGroup;
        if(StringUtils.isEmpty(placement))
        {
            hasGroup = false;
        }
        else
        {
            AdGroup group = store.getAdInfo(placement);
            hasGroup = group != null && group.name != null;
        }
        // A placement with no named group has no guard.
        if(!hasGroup)
        {
            return false;
        }

        AdGroup group = store.getAdInfo(placement);
        String groupId = group != null ? group.name : null;

        long guardTime;
        if(store.storage == null)
        {
            guardTime = 0;
        }
        else
        {
            // The placement's own guard time takes precedence; the group's guard time is used only
            // when the placement's is 0.
            ServingConfig servingConfig = SdkManager.getInstance(store.context).getAdConfig();
            if(servingConfig != null)
            {
                guardTime = servingConfig.getPlacementGuardTime(placement);
                if(guardTime == 0)
                {
                    guardTime = servingConfig.getGroupGuardTime(groupId);
                }
            }
            else
            {
                guardTime = 0;
            }
        }

        if(guardTime == 0)
        {
            return false;
        }

        // The last time comes from the group-plus-placement key first, then from the group-only
        // key when that is not positive. When neither key holds a positive time, there is no
        // guard.
        long lastTime = store.getCounter(TimeStore.joinKey(groupId, placement));
        if(lastTime <= 0 && (lastTime = store.getCounter(TimeStore.joinKey(groupId, null))) <= 0)
        {
            return false;
        }
        // Math.abs also blocks when the stored time is ahead of now. For example, guardTime 30000
        // with lastTime 10000 ms ago gives true.
        return Math.abs(System.currentTimeMillis() - lastTime) < guardTime;
    }

    /**
     * Called from loadWithTimeout or AdTimeoutTask. On both paths loadWithTimeout has just reset
     * failed to false.
     */
    final void requestAd()
    {
        // When this load is async, the previous load's key is cancelled in the server before the
        // field is reused.
        if(cacheKey != null && timeout > 0 && !failed)
        {
            cancelRequest(cacheKey);
        }

        // For example, key "k", placement "home" and placementType 1 give "k_home_1".
        cacheKey = key + "_" + placement + "_" + placementType;

        if(timeout == 0)
        {
            // When requestAd returns null, the holder carries the failure mode; that mode is both
            // reported and mapped through buildLoadError, with timeout 0.
            ConfigHolder2 config = new ConfigHolder2();
            adData = adManager.triggerManager.requestAd(cacheKey, placement, placementType, config);
            // Set before the outcome is known because a synchronous request is finished either
            // way, so destroy will not try to cancel it.
            failed = true;
            if(adData != null)
            {
                if(loadView())
                {
                    Logger.debug(tag, this + "loadAd on ready");
                    reportRequest(1, startTime, serialNo, appSession);
                    onReady();
                }
                else
                {
                    Logger.debug(tag, this + "loadView fail");
                    reportRequest(15, startTime, serialNo, appSession);
                    onError(buildError(placement, 102, test));
                }
            }
            else
            {
                Logger.debug(tag, this + "loadAd on failed , result: %d", config.mode);
                reportRequest(config.mode, startTime, serialNo, appSession);
                onError(buildLoadError(placement, config.mode, 0, test));
            }
        }
        else
        {
            // The result arrives on AdLoadHandler. failed stays false until then, which lets
            // destroy or the next load cancel the request.
            adManager.triggerManager.requestAdAsync(cacheKey, placement, placementType, new AdLoadHandler(this), timeout);
        }
    }

    /**
     * Repeated calls do nothing. Clearing context makes any later load that reaches the context
     * check fail with 110.
     */
    public void destroy()
    {
        Logger.debug(tag, this + " call destroy");
        if(!destroyed)
        {
            if(timeout > 0 && !failed)
            {
                cancelRequest(cacheKey);
            }
            context = null;
            destroyed = true;
        }
    }

    /**
     * Removes the key from the timed queue and from its group's pending list, holding the server's
     * lock. When this removes the last request of the group, the group is dropped.
     */
    private void cancelRequest(String cancelKey)
    {
        if(cancelKey != null)
        {
            AdServer server = adManager.triggerManager;
            String placement = this.placement;
            synchronized(server)
            {
                if(server.preloadScheduler != null)
                {
                    server.preloadScheduler.cancelTask(cancelKey);
                }
                AdGroup group = server.session.getPlacementByRef(placement);
                if(group != null)
                {
                    String groupId = group.name;
                    if(server.pendingGroups.containsKey(groupId))
                    {
                        ExpiringAdList queue = server.pendingGroups.get(groupId);
                        if(queue.size() > 0)
                        {
                            Iterator<RequestState> iterator = queue.items.iterator();
                            boolean removed = false;
                            while(iterator.hasNext())
                            {
                                RequestState request = iterator.next();
                                // Only the first matching request is removed; breaking right after
                                // the removal keeps the iterator from advancing over the changed
                                // list.
                                if(request.requestId.equals(cancelKey))
                                {
                                    queue.items.remove(request);
                                    removed = true;
                                    break;
                                }
                            }
                            if(ServerConfig.isDebug)
                            {
                                Logger.log("cancel holder[" + removed + "] by [" + cancelKey + "] remain[" + queue.size() + "]");
                            }
                            // the group has no pending request left
                            if(queue.size() == 0 && removed)
                            {
                                server.pendingGroups.remove(groupId);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Used as the prefix of the log lines here and in the callbacks. With no ad loaded it still
     * works, printing V false and Aid 0.
     */
    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("pid[").append(pid).append("]");
        builder.append("tid[").append(Thread.currentThread().getId()).append("]");
        builder.append("Key[").append(key).append("]");
        builder.append("Aid[").append(getAdId()).append("]");
        builder.append("V[").append(isReady()).append("]");
        builder.append("T[").append(token).append("]");
        builder.append("F[").append(failed).append("]");
        builder.append("D[").append(destroyed).append("]");
        builder.append("L[").append(loadCount).append("]");
        builder.append("P[").append(placement).append("]");
        builder.append("TM[").append(test).append("]");
        builder.append("C[").append(context == null).append("]");
        builder.append("R[").append(rendered).append("]");
        builder.append("=> ");
        return builder.toString();
    }

    protected abstract boolean isDestroyed();

    /**
     * loadView is called once adData is set, and a false return leads to result 15 and error 102.
     * A null return from createView fails the load with 110.
     */
    protected abstract boolean loadView();
    protected abstract Object createView();

    /**
     * Report a load's outcome. Async outcomes arrive through posts to handler, except the
     * destroyed case in AdLoadHandler, which calls onError directly.
     */
    protected abstract void onReady();
    protected abstract void onError(AdError error);

    /**
     * Returns null when there is no ad or no cover asset. The path is a plain concatenation of the
     * storage root and the file name, so any separator must come from those values.
     */
    public final String getCoverPath(Context context)
    {
        String filePath = null;

        if(adData == null)
        {

        }
        else
        {
            ImageAsset asset = (ImageAsset) adData.getAsset(AssetSlot.COVER);

            if(asset == null)
            {

            }
            else
            {
                String coverFileName = asset.fileName;
                filePath = FileStorage2.getInstance(context).rootPath + coverFileName;
            }
        }

        return filePath;
    }

    private boolean isHibernate()
    {
        return !adManager.sdkEnabled;
    }

    /**
     * Created with the request and reused for every post, which lets removeCallbacks in
     * loadWithTimeout cancel it.
     */
    protected Runnable timeoutTask = new AdTimeoutTask(this);

    /**
     * Unknown codes, and 103 itself, become 103 with the No Fill message, and a null placement
     * prints as "null". For example, buildError("home", 110, true) gives 110 with "Request Test
     * AD(home), context is null".
     */
    public static AdError buildError(String placement, int errorCode, boolean isTest)
    {
        if(null == placement)
        {
            placement = "null";
        }

        String prefix = isTest ? "Test " : "";

        String msg;
        switch(errorCode)
        {
        case 100:
            msg = String.format("Request %sAD(%s), Network Error", prefix, placement);
            break;
        case 101:
            msg = String.format("Request %sAD(%s), Server Error", prefix, placement);
            break;
        case 104:
            msg = String.format("Request %sAD(%s), SDK Init Not Ready Error", prefix, placement);
            break;
        case 108:
            msg = String.format("Request %sAD(%s), SDK hibernate", prefix, placement);
            break;
        case 102:
            msg = String.format("Request %sAD(%s), Internal Error", prefix, placement);
            break;
        case 107:
            msg = String.format("Request %sAD(%s), Ad Not Serving Error", prefix, placement);
            break;
        case 109:
            msg = String.format("Request %sAD(%s), storage space not enough", prefix, placement);
            break;
        case 110:
            msg = String.format("Request %sAD(%s), context is null", prefix, placement);
            break;
        case 111:
            msg = String.format("Request %sAD(%s), AD render error", prefix, placement);
            break;
        case 103:
        default:
            errorCode = 103; //default: NO_FILL_ERROR
            msg = String.format("Request %sAD(%s), No Fill Error", prefix, placement);
            break;
        }

        AdError error = new AdError(errorCode, msg);
        return error;
    }

    /**
     * Maps a load result to a public code: 9 becomes 105, 10 becomes 100, 4, 5 and 12 become 104,
     * and anything unmapped becomes 103. For example, ("home", 9, 3000, false) gives 105 with
     * "Request AD(home), timeout for 3000 milliseconds".
     */
    public static AdError buildLoadError(String placement, int loadError, long timeout, boolean isTest)
    {
        if(null == placement)
        {
            placement = "null";
        }

        String prefix = isTest ? "Test " : "";

        String msg;
        int rt = 103;
        switch(loadError)
        {
        case 6:
            rt = 106;
            msg = String.format("Request %sAD(%s)(%d), invalid placement", prefix, placement, timeout);
            break;
        case 9:
            rt = 105;
            msg = String.format("Request %sAD(%s), timeout for %d milliseconds", prefix, placement, timeout);
            break;
        case 10:
            rt = 100;
            msg = String.format("Request %sAD(%s)(%d), Network Error", prefix, placement, timeout);
            break;
        case 4:
        case 5:
        case 12:
            rt = 104;
            msg = String.format("Request %sAD(%s)(%d), SDK Init Not Ready Error", prefix, placement, timeout);
            break;
        case 8:
            rt = 108;
            msg = String.format("Request %sAD(%s)(%d), SDK hibernate", prefix, placement, timeout);
            break;
        case 15:
            rt = 102;
            msg = String.format("Request %sAD(%s)(%d), internal error", prefix, placement, timeout);
            break;
        case 11:
            rt = 107;
            msg = String.format("Request %sAD(%s)(%d), Ad Not Serving Error", prefix, placement, timeout);
            break;
        case 13:
            rt = 109;
            msg = String.format("Request %sAD(%s)(%d), storage space not enough", prefix, placement, timeout);
            break;
        default:
            rt = 103; //default: NO_FILL_ERROR
            msg = String.format("Request %sAD(%s)(%d), No Fill Error", prefix, placement, timeout);
            break;
        }

        AdError error = new AdError(rt, msg);
        return error;
    }

    /**
     * True only when an ad is loaded, this request and the SDK are enabled, the SDK has a session
     * and the ad's creative is ready.
     */
    public final boolean isReady()
    {
        boolean ready = false;
        if(adData != null && enabled)
        {
            SdkManager manager = adManager;
            if(manager.sdkEnabled && manager.coreHub != null)
            {
                ready = adData.getCreativeState() == CreativeState.READY;
            }
        }
        return ready;
    }

    public final String getAdKey()
    {
        return (adData == null) ? null : adData.hashKey;
    }

    public final String getPlacement()
    {
        return this.placement;
    }

    public final String getToken()
    {
        return this.token;
    }

    public final int getPlacementType()
    {
        return this.placementType;
    }

    /**
     * Returns 0 when no ad is loaded or when destroy has cleared the context.
     */
    public final long getTotalFileSize()
    {
        long rt = 0;
        if(adData == null)
        {
            Logger.debug("I2WAPI", "getTotalFileSize data is null");
        }
        else if(context == null)
        {
            Logger.debug("I2WAPI", "getTotalFileSize context is null");
        }
        else
        {
            rt = adData.getAssetSize(this.context);
        }

        return rt;
    }

    /**
     * False with no ad; otherwise the ad's format decides, through CreativeMedia.isValidFormat.
     */
    public final boolean isValidAd()
    {
        boolean rt = false;
        if(adData == null)
        {
            rt = false;
        }
        else
        {
            CreativeMedia format = adData.getFormat();
            rt = CreativeMedia.isValidFormat(format);
        }

        return rt;
    }

    /**
     * Returns 0 when no ad is loaded.
     */
    public final int getAdId()
    {
        return adData != null ? adData.getAdId() : 0;
    }

    /**
     * Asks the ad for its CLICK action on any slot ("*") and returns that action's label text;
     * null when there is no ad or no action.
     */
    public final String getClickUrl()
    {
        String url = null;

        if(adData != null)
        {
            TriggerResponse ts = adData.handleAction("*", AdEventType.CLICK);
            if(ts != null)
            {
                url = ts.getLabelText();
            }
        }

        return url;
    }

    /**
     * Dispatches an AD_REQUEST bundle with the result code and the time elapsed since startTime.
     * It is dropped when the SDK is disabled or has no event bus; token, placement and type are
     * read when the call is made.
     */
    protected final void reportRequest(int result, long startTime, int serialNo, String appSession)
    {
        SdkManager manager = adManager;
        String token = this.token;
        String placement = this.placement;
        int placementType = this.placementType;
        if(manager.sdkEnabled && manager.eventBus != null)
        {
            Bundle bundle = new Bundle();
            bundle.putInt("type", EventType.AD_REQUEST.ordinal());
            bundle.putString("placement", placement);
            bundle.putInt("place", placementType);
            bundle.putString("token", token);
            bundle.putInt("result", result);
            bundle.putLong("elapsed_time", SystemClock.elapsedRealtime() - startTime);
            bundle.putInt("serial_no", serialNo);
            bundle.putString("app_session", appSession);
            manager.eventBus.dispatch(bundle);
        }
    }

    /**
     * Each report* method stores the given token first, so this event and later ones carry it.
     */
    protected final boolean reportImpression(String token)
    {
        this.token = token;
        return trackEvent(AdEventType.IMPRESSION);
    }

    protected final boolean reportViewableImpression(String token)
    {
        this.token = token;
        return trackEvent(AdEventType.VIEWABLE_IMPRESSION);
    }

    /**
     * CLICK_TRACKING is tracked before CLICK, and only CLICK's send decision is returned.
     */
    protected final boolean reportClick(String token)
    {
        this.token = token;
        trackEvent(AdEventType.CLICK_TRACKING);
        return trackEvent(AdEventType.CLICK);
    }

    protected final boolean reportMute(String token)
    {
        this.token = token;
        return trackEvent(AdEventType.MUTE);
    }

    protected final boolean reportUnmute(String token)
    {
        this.token = token;
        return trackEvent(AdEventType.UNMUTE);
    }

    protected final boolean reportReplay(String token)
    {
        this.token = token;
        return trackEvent(AdEventType.REPLAY);
    }

    protected final boolean reportProgress(List<String> trackingUrls)
    {
        return sendEvent("*", AdEventType.PROGRESS, trackingUrls, null);
    }

    protected final boolean reportAdError(String errorCode)
    {
        return sendEvent("*", AdEventType.AD_ERROR, null, errorCode);
    }

    final boolean trackEvent(AdEventType event)
    {
        return sendEvent("*", event, null, null);
    }

    /**
     * The first occurrence of an event is always sent. A repeat is sent only when the ad allows
     * repeat tracking, and then only for the listed interactive ones.
     * Unsent events are still recorded with shouldSend false. adData must not be null here.
     */
    private boolean sendEvent(String slotTag, AdEventType event, List<String> trackingUrls, String errorCode)
    {
        // sentEvents is cleared at the start of each load, so it spans one load of this object.
        boolean isFirstTime = !sentEvents.contains(event);
        if(isFirstTime)
        {
            sentEvents.add(event);
        }

        // A request object is built on every call, whether it is sent or not, and handed to
        // recordAdEvent.
        AdRequest req = new AdRequest();
        req.campaign = adData;
        req.place = this.placementType;
        req.placement = this.placement;
        req.scope = slotTag;
        req.token = this.token;

        // a repeated event is only sent when the ad allows repeated tracking
        boolean send = true;
        // For example, a second IMPRESSION in one load is recorded with shouldSend false, while a
        // second CLICK is sent only when the ad has repeat tracking.
        if(!isFirstTime)
        {
            AdProfile profile = this.adData;
            boolean repeat;
            if(!profile.isRepeatTracking())
            {
                repeat = false;
            }
            else
            {
                repeat = false;
                switch(event)
                {
                case MUTE:
                case UNMUTE:
                case CLICK:
                case CLICK_TRACKING:
                case PROGRESS:
                case AD_MARKER_CLICK:
                    repeat = true;
                    break;
                default:
                    break;
                }
            }
            if(!repeat)
            {
                send = false;
            }
        }

        req.shouldSend = send;
        req.eventType = event;
        req.trackingUrls = trackingUrls;
        // For COMPLETE, layoutMode carries the slot index instead; with no view, both fields are
        // -1.
        req.layoutMode = (adView != null) ? (event == AdEventType.COMPLETE ? adView.getSlotIndex() : adView.getLayoutMode()) : -1;
        req.slotIndex = (adView != null) ? adView.getSlotIndex() : -1;
        req.fillTime = adData.getFillTime();

        if(adView != null)
        {
            // Called with the key formed by concatenating slotTag and the event.
            adView.pollPendingResponse(slotTag + event);
        }

        req.errorCode = (errorCode != null) ? errorCode : null;

        // The token passed along is the field as last set by a report* call or by the load.
        adManager.recordAdEvent(this.token, req);
        return req.shouldSend;
    }
}
