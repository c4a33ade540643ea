/*
 * Matches ad requests from placements to campaigns. A request is answered at once with a ready
 * campaign from the selector, or it is queued under its placement group in pendingGroups. A queued
 * request waits until a campaign turns ready (onResult → servePrefetched), a timer task fires at
 * its expiry, or SDK_SHUT_DOWN fails it with code 7. Host event bundles drive the lifecycle:
 * session start and end reset selector state, and data or config changes reload the selector.
 * Failures reach callers as EventSink.accept(null, code). The queuing paths lock pendingGroups
 * directly, so setPendingGroups has to run before a request can be queued.
 */
package com.elderix.sdk.core;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.elderix.sdk.ad.CampaignManager;
import com.elderix.sdk.callback.Busyness;
import com.elderix.sdk.callback.EventSink;
import com.elderix.sdk.callback.ItemListener;
import com.elderix.sdk.callback.ModelProvider;
import com.elderix.sdk.callback.Store;
import com.elderix.sdk.config.AdRequest;
import com.elderix.sdk.config.AdSettings;
import com.elderix.sdk.config.ServerConfig;
import com.elderix.sdk.config.ServingConfig;
import com.elderix.sdk.config.TypedValue2;
import com.elderix.sdk.core.EventType;
import com.elderix.sdk.core.delivery.CampaignRules;
import com.elderix.sdk.model.AdGroup;
import com.elderix.sdk.model.AdGroups;
import com.elderix.sdk.model.AdProfile;
import com.elderix.sdk.model.CreativeState;
import com.elderix.sdk.model.BillingType;
import com.elderix.sdk.model.GroupType;
import com.elderix.sdk.model.RequestState;
import com.elderix.sdk.model.SlotState;
import com.elderix.sdk.model.creative.CreativeMedia;
import com.elderix.sdk.model.effect.EffectType;
import com.elderix.sdk.state.AppStateManager;
import com.elderix.sdk.ui.ImageCache;
import com.elderix.sdk.util.AssetUtils;
import com.elderix.sdk.util.FileStorage2;
import com.elderix.sdk.util.Logger;
import com.torrobex.sdk.RequestInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class AdServer implements TaskCallback, ItemListener, ModelProvider {
    public AppStateManager session = null;
    /**
     * Picks campaigns for requests and records what was shown; refreshQueue loads it from the data
     * manager.
     */
    private CampaignSelector servingQueue = null;
    public EventScheduler adHost = null;
    ImageCache imageCache = null;
    public TaskQueue taskRunner = null;
    public TaskQueue preloadScheduler = null;
    /**
     * Hash keys whose assets were already checked this session; SESSION_END clears it so every
     * campaign is checked again next session.
     */
    private Set<String> seenKeys = new HashSet<>();
    /**
     * Group name → queued requests. The map itself is the lock for every edit to queued requests
     * here and in getSlots.
     */
    public Map<String, ExpiringAdList> pendingGroups = null;
    /**
     * Set false by SDK_SHUT_DOWN; from then on every request path answers code 8 and dispatch
     * ignores all events.
     */
    boolean active = true;
    AdProfile lastCreative = null;
    /**
     * Returned by getItems, so the host routes only these event types to dispatch.
     */
    private final EventType[] listenedEvents = new EventType[]{EventType.SESSION_START, EventType.SESSION_END, EventType.DATA_PH_CFG_CHANGED, EventType.DATA_ADLIST_CHANGED, EventType.DATA_SERVING_CFG_CHANGED, EventType.SDK_SHUT_DOWN, EventType.CONFIG_UPDATE_FINISH, EventType.PRELOAD};

    /**
     * Registers itself on the host as both notifier and task runner, so event bundles and
     * PROFILE_READY signals come back here. The selector is built from session.hasPadList, so
     * session must be non-null.
     */
    public AdServer(EventScheduler adHost, AppStateManager session, ImageCache imageCache) {
        this.adHost = adHost;
        this.session = session;
        this.servingQueue = new CampaignSelector(this.session.hasPadList);
        this.imageCache = imageCache;
        this.adHost.notifier = this;
        this.adHost.taskRunner = this;
    }

    public final synchronized void setPendingGroups(HashMap<String, ExpiringAdList> groups) {
        this.pendingGroups = groups;
    }

    /**
     * Called when a campaign becomes ready. It serves only while the profile is inside its time
     * window and limits for the current geo id and host error count. For billing types other than
     * CPD/CPH, it answers one request: the head of whichever of the profile's groups has the
     * earliest head startTime. Example: heads with startTime 100 in A and 80 in B → B is served.
     * The strict > keeps the earlier-listed group on a tie.
     */
    final void servePrefetched(AdProfile profile) {
        if (this.session != null && this.imageCache != null && this.pendingGroups != null && profile != null && profile.getPlacementGroups() != null) {
            long now = this.session.clock.getTime();
            boolean withinTime = CampaignRules.isWithinTime(profile, now);
            boolean withinLimits = CampaignRules.isWithinLimits(profile, this.session.getGeoId(), this.adHost.errorCount);
            if (withinTime && withinLimits) {
                synchronized (this.pendingGroups) {
                    BillingType priceType = profile.getPriceType();
                    String[] groupNames = profile.getPlacementGroups();
                    if (priceType != BillingType.CPD && priceType != BillingType.CPH) {
                        // Serve the group whose oldest pending request started first
                        String bestName = null;
                        ExpiringAdList bestList = null;
                        for (String name : groupNames) {
                            ExpiringAdList list = this.pendingGroups.get(name);
                            // Only the head (index 0) of each list is compared, and empty lists
                            // are skipped.
                            if (list != null && list.items.size() != 0 && (bestList == null || bestList.items.get(0).startTime > list.items.get(0).startTime)) {
                                bestName = name;
                                bestList = list;
                            }
                        }

                        if (bestList != null && bestList.size() != 0) {
                            // Without a serving config the delay is 0, so the expiry task fires at
                            // once.
                            long delay = this.session.getServingConfig() != null ? this.session.getServingConfig().getDelay(bestName) : 0L;
                            AdProfile prepared = this.prepareCreative(this.session.getPlacementById(bestName), profile);
                            RequestState request = bestList.items.get(0);
                            // dispatchAdRequest queues real requests with errorCode -1, while
                            // preloadPlacements stores its preload count there. Only a real
                            // request stamps the click time and schedules an expiry task.
                            if (request.errorCode == -1) {
                                profile.setLastClickTime(now);
                                if (this.taskRunner != null) {
                                    this.taskRunner.addTask(this.newExpiryCallback(profile, delay + SystemClock.elapsedRealtime()));
                                }
                            }

                            if (request.payload instanceof EventSink) {
                                ((EventSink) request.payload).onEvent(request.requestId, prepared);
                                // When the served group is the one recorded as the profile's
                                // owner, the owner record is dropped after serving.
                                if (profile.getGroupInfo() != null && profile.getGroupInfo().groupName.equals(bestName)) {
                                    if (ServerConfig.isDebug) {
                                        Logger.info("    [" + bestName + "][" + profile.getUnitId() + "] Prefetch serve owner " + profile.getGroupInfo().toString());
                                    }

                                    profile.groupInfo = null;
                                }
                            }

                            // The served request leaves the queue, and an emptied group is removed
                            // from the map so later scans skip it.
                            bestList.removeItem(request);
                            if (bestList.items.size() == 0) {
                                this.pendingGroups.remove(bestName);
                                if (ServerConfig.isDebug) {
                                    Logger.info("group[" + bestName + "] is empty");
                                }
                            }
                        } else if (ServerConfig.isDebug) {
                            Logger.info(new StringBuilder("No group to serve with [").append(profile.getAdId() != -1 ? profile.getAdId() : profile.getUnitId()).append("]").toString());
                        }
                    } else {
                        // CPD/CPH campaigns answer every pending request of their groups
                        for (String name : groupNames) {
                            ExpiringAdList list = this.pendingGroups.get(name);
                            if (list != null) {
                                AdGroup group = this.session.getPlacementById(name);
                                GroupType groupType;
                                if (group != null) {
                                    groupType = group.groupType;
                                } else {
                                    groupType = null;
                                }

                                AdProfile prepared = this.prepareCreative(group, profile);
                                for (RequestState request : list.items) {
                                    if (request.payload instanceof EventSink) {
                                        ((EventSink) request.payload).onEvent(request.requestId, prepared);
                                    }

                                    if (groupType != null && groupType == GroupType.STREAM) {
                                        this.servingQueue.recordShown(this.session.clock.getTime(), profile, request.requestId + "_" + priceType);
                                    }
                                }

                                list.items.clear();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onResult(AdProfile profile, SchedulerSignal signal) {
        // Only PROFILE_READY is acted on; other signals are ignored.
        switch (signal) {
            case PROFILE_READY:
                this.servePrefetched(profile);
                break;
            default:
                break;
        }
    }

    /**
     * Timeout 0 means the request is never queued or deferred. It returns lastCreative, which no
     * method in this class assigns.
     */
    public final synchronized AdProfile requestAd(String requestId, String placement, int index, ConfigHolder2 holder) {
        this.requestAdWithDelay(requestId, placement, index, new AdLoadCallback(this, holder), 0L);
        return this.lastCreative;
    }

    public final synchronized void requestAdAsync(String requestId, String placement, int index, AdLoadListener listener, long timeout) {
        String id;
        // Without an id, one is built as placement_index, e.g. "banner_2".
        if (requestId == null || requestId.equals("")) {
            id = String.format("%s_%d", placement, index);
        } else {
            id = requestId;
        }

        this.requestAdWithDelay(id, placement, index, new ItemClickListener(this, listener), timeout);
    }

    /**
     * If the host connectivity is updating, timeout is positive and a preload scheduler exists,
     * the request is parked in a TimedTask until timeout ms from now. Otherwise it is dispatched
     * at once, with no busyness or request info and both flags false. startUpdate is called on
     * both paths.
     */
    private void requestAdWithDelay(String requestId, String placement, int index, EventSink sink, long timeout) {
        if (!this.active) {
            sink.accept(null, 8);
        } else if (this.adHost.connectivity.isUpdating() && timeout > 0L && this.preloadScheduler != null) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            long deadline = SystemClock.elapsedRealtime() + timeout;
            this.preloadScheduler.addTask(new TimedTask(this, elapsedRealtime, timeout, requestId, placement, index, sink, null, deadline));
            this.adHost.connectivity.startUpdate();
        } else {
            this.adHost.connectivity.startUpdate();
            this.dispatchAdRequest(requestId, placement, index, sink, null, timeout, null, false, false);
        }
    }

    /**
     * Checks run in a fixed order, and the first failure decides the code: 8 inactive, 12 no
     * serving config, 11 serving disabled, 4 data assets not ready, 5 no placement hierarchy, 6
     * unknown placement, 13 storage check failed. A request that finds nothing and is not queued
     * gets 2, or 9 when useAltNoFillCode is set.
     */
    final void dispatchAdRequest(String requestId, String placement, int index, EventSink sink, Busyness busyness, long timeout, RequestInfo requestInfo, boolean suppressBroadcast, boolean useAltNoFillCode) {
        if (!this.active) {
            sink.accept(null, 8);
        } else if (this.session.getServingConfig() == null) {
            sink.accept(null, 12);
        } else if (!this.session.getServingConfig().isEnabled()) {
            sink.accept(null, 11);
        } else if (!this.session.isDataAssetReady()) {
            sink.accept(null, 4);
        } else if (this.session.placementHierarchy == null) {
            sink.accept(null, 5);
        } else {
            AdGroup group = this.session.getPlacementByRef(placement);
            if (group != null && group.name != null) {
                // Proceeds when storage is ready, or when the selector reports the group cannot
                // show. Otherwise it falls to code 13.
                if (FileStorage2.isStorageReady(this.getContext(), this.session.getServingConfig().cacheDir) || !this.servingQueue.canShow(group.name)) {
                    String groupName = group.name;
                    AdRequest adRequest = this.session.getServingConfig().preloadSettings;
                    int errorCount = this.adHost.errorCount;
                    List<String> audienceTags = this.session.getAudienceTags();
                    AdProfile profile;
                    // Repeats selection while the selector returns READY campaigns whose assets
                    // fail the check. It stops on a null or non-READY profile, or delivers the
                    // first usable one.
                    while (true) {
                        profile = this.servingQueue.selectCampaign(this.session.clock.getTime(), requestId, placement, index, this.session.getGeoId(), errorCount, adRequest, busyness, audienceTags, this.session.getBlockedSignatures());
                        if (profile == null || profile.getCreativeState() != CreativeState.READY) {
                            break;
                        }

                        // Check the assets once per session; a campaign missing them is skipped
                        if (!this.seenKeys.contains(profile.hashKey)) {
                            this.seenKeys.add(profile.hashKey);
                            if (!AssetUtils.hasAssets(this.adHost.context, profile.getAssets())) {
                                this.markNeedCreative(profile.hashKey);
                                continue;
                            }
                        }

                        AdGroup placementInfo = SdkManager.getInstance(this.getContext()).getPlacementInfo(placement);
                        if (this.taskRunner != null && this.session != null) {
                            BillingType priceType = profile.getPriceType();
                            if (priceType != BillingType.CPD && priceType != BillingType.CPH) {
                                // 15000 ms is used when there is no placement info or serving
                                // config. A configured delay of 0 schedules no expiry task, and
                                // CPD/CPH campaigns never get one.
                                long delay = 15000L;
                                if (placementInfo != null && this.session.getServingConfig() != null) {
                                    delay = this.session.getServingConfig().getDelay(placementInfo.name);
                                }

                                if (delay != 0L) {
                                    this.taskRunner.addTask(this.newExpiryCallback(profile, delay + SystemClock.elapsedRealtime()));
                                }
                            }
                        }

                        profile.setLastClickTime(this.session.clock.getTime());
                        // The caller receives a prepared copy with the placement's dismiss time
                        // and fill time, not the selector's own profile.
                        sink.onEvent(requestId, this.prepareCreative(SdkManager.getInstance(this.getContext()).getPlacementInfo(placement), profile));
                        return;
                    }

                    // Nothing ready: queue the request until a campaign arrives or it times out
                    if (!group.blocking && timeout > 0L) {
                        if (!suppressBroadcast) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", EventType.AD_FLYING_REQUEST.ordinal());
                            bundle.putString("group", groupName);
                            bundle.putString("placement", placement);
                            this.adHost.dispatch(bundle);
                        }

                        synchronized (this.pendingGroups) {
                            // When selection stopped on a CPH campaign that was not ready, the
                            // request is queued under that campaign's first placement group
                            // instead of the placement's own group.
                            if (profile != null && profile.getPriceType() == BillingType.CPH) {
                                groupName = profile.getPlacementGroups()[0];
                            }

                            if (!this.pendingGroups.containsKey(groupName)) {
                                this.pendingGroups.put(groupName, new ExpiringAdList());
                            }

                            long expireTime = SystemClock.elapsedRealtime() + timeout;
                            ExpiringAdList list = this.pendingGroups.get(groupName);
                            RequestState request = new RequestState();
                            request.requestId = requestId;
                            request.payload = sink;
                            request.requestInfo = requestInfo;
                            request.sessionInfo = busyness;
                            request.token = placement;
                            request.retryCount = index;
                            // -1 marks this as a real request (see servePrefetched); completed
                            // stays false, unlike preload entries.
                            request.errorCode = -1;
                            request.completed = false;
                            request.expireTime = expireTime;
                            list.addItem(request);
                            if (this.taskRunner != null) {
                                // A timer task with the same expiry time is scheduled to handle
                                // the request if nothing serves it first.
                                this.taskRunner.addTask(this.newTimerCallback(groupName, request.requestId, expireTime));
                            }

                            return;
                        }
                    }

                    // The no-fill broadcast is sent only for enabled placements and when the
                    // caller has not suppressed it.
                    if (this.session.isPlacementEnabled(group) && !suppressBroadcast) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", EventType.AD_FLYING_REQUEST.ordinal());
                        bundle.putString("group", groupName);
                        bundle.putString("placement", placement);
                        this.adHost.dispatch(bundle);
                    }

                    if (useAltNoFillCode) {
                        sink.accept(null, 9);
                        return;
                    }

                    sink.accept(null, 2);
                    return;
                }

                sink.accept(null, 13);
            } else {
                sink.accept(null, 6);
            }
        }
    }

    /**
     * The selector is reloaded only when hierarchy, serving config and its adSettings all exist.
     * Otherwise it keeps its previous contents.
     */
    public final void refreshQueue() {
        List<AdProfile> profiles = this.adHost.dataManager.getAll();
        AdGroups hierarchy = this.session.placementHierarchy;
        ServingConfig config = this.session.getServingConfig();
        if (hierarchy != null && config != null && config.adSettings != null) {
            this.servingQueue.load(profiles, hierarchy, config.adSettings, this.adHost.dataManager.getPreviewData());
        }
    }

    @Override
    public final void dispatch(Bundle bundle) {
        if (this.active) {
            // The type is an EventType ordinal; a bundle without the key reads as 0, the first
            // constant.
            EventType type = EventType.values()[bundle.getInt("type")];
            switch (type) {
                case SESSION_START:
                    this.servingQueue.clear();
                    break;
                case SESSION_END:
                    // Ending a session also forgets asset checks and clears ImageCache's requested
                    // ids, so both start fresh next session.
                    this.servingQueue.stop();
                    this.seenKeys.clear();
                    ImageCache.clearRequestedIds();
                    break;
                case DATA_ADLIST_CHANGED:
                case DATA_PH_CFG_CHANGED:
                case DATA_SERVING_CFG_CHANGED:
                    this.refreshQueue();
                    break;
                case SDK_SHUT_DOWN:
                    // active goes false first so new requests fail with 8. Deferred tasks are then
                    // flushed, and finally every queued request is failed with code 7.
                    this.active = false;
                    this.flushScheduler();
                    if (this.pendingGroups != null) {
                        synchronized (this.pendingGroups) {
                            for (String name : this.pendingGroups.keySet()) {
                                ExpiringAdList list = this.pendingGroups.get(name);
                                if (list != null) {
                                    // Requests are copied first because removeItem changes
                                    // list.items during the loop.
                                    List<RequestState> snapshot = new ArrayList<>();
                                    for (RequestState request : list.items) {
                                        snapshot.add(request);
                                    }

                                    for (RequestState request : snapshot) {
                                        if (request.payload instanceof EventSink) {
                                            ((EventSink) request.payload).accept(null, 7);
                                        }

                                        list.removeItem(request);
                                    }
                                }
                            }

                            this.pendingGroups.clear();
                        }
                    }
                    break;
                case CONFIG_UPDATE_FINISH:
                    this.flushScheduler();
                    break;
                // While connectivity is updating, preloading is deferred in a BatchExpiryTask for
                // up to 60000 ms. Otherwise it runs now with a 60000 ms queue timeout.
                case PRELOAD: {
                    String[] placements = bundle.getStringArray("placement");
                    int[] counts = bundle.getIntArray("preload_count");
                    int isInternal = bundle.getInt("is_internal");
                    if (this.adHost.connectivity.isUpdating() && this.preloadScheduler != null) {
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        long deadline = SystemClock.elapsedRealtime() + 60000L;
                        this.preloadScheduler.addTask(new BatchExpiryTask(this, elapsedRealtime, placements, counts, isInternal, deadline));
                        this.adHost.connectivity.startUpdate();
                        break;
                    }

                    this.preloadPlacements(placements, counts, 60000L, isInternal);
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public final List<EventType> getItems() {
        return Arrays.asList(this.listenedEvents);
    }

    final Context getContext() {
        return this.adHost != null ? this.adHost.context : null;
    }

    // Copies the profile, applying the placement's dismiss time and stamping the fill time
    private AdProfile prepareCreative(AdGroup group, AdProfile profile) {
        // The copy is made by reparsing the profile's JSON text, so edits never touch the
        // original. dismiss_time is written only when the format is non-empty, a group is given,
        // and the config has a setting for that group name. The setting's types must also match
        // the media: "VIDEO" for video, "IMAGE" otherwise. Example: types ["IMAGE"] with a video
        // creative leaves the JSON unchanged.
        AdProfile prepared = null;
        long currentTimeMillis = System.currentTimeMillis();
        try {
            JSONObject json = new JSONObject(profile.getJson().toString());
            if (!CreativeMedia.isEmpty(profile.getFormat()) && group != null) {
                ServingConfig config = SdkManager.getInstance(this.getContext()).getAdConfig();
                if (config != null) {
                    String name = group.name;
                    AdSettings adSettings;
                    TypedValue2 setting;
                    if (config.adSettings != null && (adSettings = config.adSettings).placementSettings.containsKey(name)) {
                        setting = adSettings.placementSettings.get(name);
                    } else {
                        setting = null;
                    }

                    if (setting != null) {
                        long dismissTime = setting.getValue();
                        String[] types = setting.types;
                        boolean isVideo = CreativeMedia.isVideo(profile.getFormat());
                        for (String mediaType : types) {
                            if (mediaType.equals("VIDEO") && isVideo || mediaType.equals("IMAGE") && !isVideo) {
                                try {
                                    // A profile without an effect_setting object makes this put
                                    // fail, and that failure is ignored.
                                    json.optJSONObject("effect_setting").put(EffectType.DISMISS_TIME.toString().toLowerCase(), dismissTime);
                                } catch (Exception e) {
                                }
                                break;
                            }
                        }
                    }
                }
            }

            prepared = AdProfile.fromJson(json);
            // fill_time is stamped only on a valid copy.
            if (prepared.valid) {
                prepared.fillTime = currentTimeMillis;
                try {
                    prepared.json.put("fill_time", prepared.fillTime);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }

        // If parsing throws, the original profile is returned unchanged.
        return prepared != null ? prepared : profile;
    }

    final void markNeedCreative(String hashKey) {
        if (ServerConfig.isDebug && this.adHost.logger != null) {
            String.format("Campaign(%s) Asset not valid mark NEED_CREATIVE %s", hashKey, "");
        }

        this.resetCreative(hashKey);
    }

    /**
     * Does nothing when there is no session or the hash key is unknown. Otherwise it clears the
     * host's pending state for the profile and sets NEED_CREATIVE on each matching entry in the
     * data manager's list, persisting the state per match. The looked-up profile is marked too.
     */
    final void resetCreative(String hashKey) {
        if (this.session != null) {
            AdProfile profile = this.adHost.dataManager.getProfile(hashKey);
            if (profile != null) {
                this.adHost.clearPending(profile);
                CampaignManager dataManager = this.adHost.dataManager;
                if (dataManager.profiles != null && dataManager.profiles.size() > 0) {
                    for (AdProfile candidate : dataManager.profiles) {
                        if (candidate.hashKey.equals(profile.hashKey)) {
                            candidate.setCreativeState(CreativeState.NEED_CREATIVE);
                            dataManager.updateState(profile.hashKey, CreativeState.NEED_CREATIVE.ordinal());
                        }
                    }
                }

                profile.setCreativeState(CreativeState.NEED_CREATIVE);
            }
        }
    }

    private Store newTimerCallback(String groupName, String requestId, long expireTime) {
        return new PendingFlushTask(this, groupName, expireTime, requestId);
    }

    private Store newExpiryCallback(AdProfile profile, long expireTime) {
        return new AdRefreshTask(this, profile, expireTime);
    }

    /**
     * Hands both the pending and the scheduled task collections to TaskQueue.executeAll while
     * holding the queue's lock, so deferred requests and preloads run now instead of waiting.
     */
    private void flushScheduler() {
        if (this.preloadScheduler != null) {
            TaskQueue preloadScheduler = this.preloadScheduler;
            synchronized (preloadScheduler.lock) {
                TaskQueue.executeAll(preloadScheduler.pendingTasks);
                TaskQueue.executeAll(preloadScheduler.scheduledTasks);
            }
        }
    }

    @Override
    public final Map<String, ExpiringAdList> getFormats() {
        // Returns the live map, not a copy; edits should lock on it like the code here does.
        return this.pendingGroups;
    }

    @Override
    public final ArrayList<SlotState> getSlots() {
        // Builds one slot per non-empty group. The label is the token of the request with the
        // earliest startTime, expiresAt is that startTime, and retries is the largest errorCode,
        // starting from 0. Example: (start 50, "a", -1) and (start 30, "b", 3) give label "b",
        // expiresAt 30, retries 3. A group holding only real requests (-1) reports 0.
        ArrayList<SlotState> slots = new ArrayList<>();
        if (this.pendingGroups != null) {
            synchronized (this.pendingGroups) {
                for (String name : this.pendingGroups.keySet()) {
                    List<RequestState> requests = this.pendingGroups.get(name).items;
                    if (requests != null && requests.size() > 0) {
                        long earliest = Long.MAX_VALUE;
                        int maxCount = 0;
                        SlotState slot = new SlotState();
                        slot.tag = name;
                        for (RequestState request : requests) {
                            if (request.startTime < earliest) {
                                earliest = request.startTime;
                                slot.label = request.token;
                            }

                            maxCount = request.errorCode > maxCount ? request.errorCode : maxCount;
                        }

                        slot.expiresAt = earliest;
                        slot.retries = maxCount;
                        slots.add(slot);
                    }
                }
            }
        }

        return slots;
    }

    /**
     * Runs the same gate checks as dispatchAdRequest, with codes going to a PreloadLogger. Null or
     * empty placements are skipped, and counts must be at least as long as placements. A passing
     * placement gets a queued "preload_<placement>" entry carrying its count and a timer task.
     */
    final void preloadPlacements(String[] placements, int[] counts, long timeout, int isInternal) {
        for (int index = 0; index < placements.length; index++) {
            String placement = placements[index];
            if (placement != null && !placement.equals("")) {
                int count = counts[index];
                EventSink sink = new PreloadLogger();
                if (!this.active) {
                    sink.accept(null, 8);
                } else if (this.session.getServingConfig() == null) {
                    sink.accept(null, 12);
                } else if (!this.session.getServingConfig().isEnabled()) {
                    sink.accept(null, 11);
                } else if (!this.session.isDataAssetReady()) {
                    sink.accept(null, 4);
                } else if (this.session.placementHierarchy == null) {
                    sink.accept(null, 5);
                } else {
                    AdGroup group = this.session.getPlacementByRef(placement);
                    if (group != null && group.name != null) {
                        // Fails with 13 only when storage is not ready and the selector reports
                        // the group can show.
                        if (!FileStorage2.isStorageReady(this.getContext(), this.session.getServingConfig().cacheDir) && this.servingQueue.canShow(group.name)) {
                            sink.accept(null, 13);
                        } else {
                            synchronized (this.pendingGroups) {
                                String groupName = group.name;
                                if (!this.pendingGroups.containsKey(groupName)) {
                                    this.pendingGroups.put(groupName, new ExpiringAdList());
                                }

                                long expireTime = SystemClock.elapsedRealtime() + timeout;
                                ExpiringAdList list = this.pendingGroups.get(groupName);
                                RequestState request = new RequestState();
                                request.requestId = "preload_" + placement;
                                request.payload = sink;
                                request.token = placement;
                                request.errorCode = count;
                                // completed true and a count in errorCode set preload entries
                                // apart from real requests, which use false and -1.
                                request.completed = true;
                                request.expireTime = expireTime;
                                list.addItem(request);
                                if (this.taskRunner != null) {
                                    this.taskRunner.addTask(this.newTimerCallback(groupName, request.requestId, expireTime));
                                }
                            }
                        }
                    } else {
                        sink.accept(null, 6);
                    }
                }
            }
        }

        // PRELOAD_PROCESS is broadcast with the original arrays even when every placement failed
        // or was skipped.
        Bundle bundle = new Bundle();
        bundle.putInt("type", EventType.PRELOAD_PROCESS.ordinal());
        bundle.putStringArray("placement", placements);
        bundle.putIntArray("preload_count", counts);
        bundle.putInt("is_internal", isInternal);
        this.adHost.dispatch(bundle);
    }
}
