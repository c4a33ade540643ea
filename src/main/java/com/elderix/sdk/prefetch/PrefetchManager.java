/*
 * Drives prefetching. requestDynamic, requestPreload and reschedule first call isBlocked, then
 * pick groups with FetchPlanner.selectCandidates. enqueueCandidates then fills a priority queue
 * with eligible profiles and, for some select types, units before ResolveManager resolves and
 * dispatches it. All collaborators are public fields assigned from outside, and refreshConfig must
 * load settings first, since isBlocked refuses while config or serving is unset. The entry points
 * synchronize on this; fetchForGroup does not, and DecisionTimeoutHandler calls it without the
 * isBlocked check.
 */
package com.elderix.sdk.prefetch;

import android.content.Context;

import com.elderix.sdk.callback.CompletionListener;
import com.elderix.sdk.callback.ProgressListener;
import com.elderix.sdk.callback.Repository;
import com.elderix.sdk.callback.SessionContext;
import com.elderix.sdk.config.AdRequest;
import com.elderix.sdk.config.ServingConfig;
import com.elderix.sdk.core.EventDispatcher;
import com.elderix.sdk.core.EventType;
import com.elderix.sdk.core.SchedulerOptions;
import com.elderix.sdk.core.delivery.CampaignRules;
import com.elderix.sdk.model.AdProfile;
import com.elderix.sdk.model.AdSelection;
import com.elderix.sdk.model.DisplayQueue;
import com.elderix.sdk.model.LockGroup;
import com.elderix.sdk.model.SlotState;
import com.elderix.sdk.model.asset.AssetType;
import com.elderix.sdk.net.DownloadQueue;
import com.elderix.sdk.net.DownloadTask;
import com.elderix.sdk.util.AdFilterUtil;
import com.elderix.sdk.util.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;

public final class PrefetchManager {
    public Context context;
    public boolean debugEnabled;
    /**
     * Set from the settings' enabled flag; false blocks every fetch.
     */
    private boolean serving;
    /**
     * Preload settings taken from ServingConfig; stays null until refreshConfig finds settings,
     * which blocks fetching.
     */
    private AdRequest config;
    public boolean assetReady;
    /**
     * Set only by shutDown and never cleared in this class, so the manager stays blocked
     * afterwards.
     */
    private boolean shutdown;
    /**
     * While set, its hashKey joins the pending download URLs and its unit id is recorded for each
     * enqueued group.
     */
    AdProfile currentProfile;
    /**
     * Flagged as cancelled by reset and shutDown.
     */
    DownloadTask downloader;
    public DownloadQueue downloadManager;
    public SchedulerOptions downloadState;
    public AdFilterUtil constraintChecker;
    public FetchPlanner fetchPlanner;
    public ResolveManager dispatcher;
    public SessionContext profileStore;
    /**
     * Asset types allowed for fetching; null or empty blocks fetching unless the session is in
     * debug mode.
     */
    private List<AssetType> allowedTypes;
    public EventDispatcher mediaCache;
    public ProgressListener statsReporter;
    public CompletionListener assetStore;
    public PrefetchScheduler dtState;
    public Repository repository;

    /**
     * Starts with every collaborator null; isBlocked reports blocked until all of them are
     * assigned.
     */
    public PrefetchManager() {
        this.context = null;
        this.debugEnabled = false;
        this.serving = false;
        this.config = null;
        this.assetReady = false;
        this.shutdown = false;
        this.currentProfile = null;
        this.downloader = null;
        this.downloadManager = null;
        this.downloadState = null;
        this.constraintChecker = null;
        this.fetchPlanner = null;
        this.dispatcher = null;
        this.profileStore = null;
        this.allowedTypes = null;
        this.mediaCache = null;
        this.statsReporter = null;
        this.assetStore = null;
        this.dtState = null;
        this.repository = null;
    }

    /**
     * Fetches one group as select type 0 at the session start time, storing the placement tag as
     * the slot label and Long.MIN_VALUE as the expiry.
     */
    public final synchronized void requestDynamic(String group, String placementTag) throws IOException {
        if(!this.isBlocked()) {
            long time = this.profileStore.getStartTime();
            this.fetchForGroup(FetchPlanner.describeSelectType(0), group, placementTag, time, time, -9223372036854775808L, 0);
        }
    }

    /**
     * A group unknown to profileStore is ignored. Otherwise downloads are resumed and groups are
     * selected for selectType. Only the requested group's slot is enqueued, over the window
     * fromSeconds to toSeconds, with its expiry and label replaced by the caller's values.
     */
    public final void fetchForGroup(String action, String group, String placementTag, long fromSeconds, long toSeconds, long customExpires, int selectType) throws IOException {
        if(this.profileStore.findOther(group) == null) {
            if(this.debugEnabled) {
                Logger.debug("invalid group[" + group + "] to " + action);
            }

        } else {
            if(this.debugEnabled) {
                Logger.debug("start to " + action + " [" + group + "] [" + placementTag + "]");
            }

            this.downloadManager.resume();
            // Created fresh for each call, so usage and blocked ids from earlier fetches never
            // carry over.
            HashMap<Integer, HashSet<String>> usedProfilesToGroups = new HashMap<>();
            HashSet<String> blockedIds = new HashSet<>();
            LinkedHashMap<String, SlotState> requestedGroups = this.fetchPlanner.selectCandidates(group, this.profileStore.getSlots(), selectType);
            if(requestedGroups.size() == 0) {
                if(this.debugEnabled) {
                    Logger.debug("no need to process " + action);
                }

            } else {
                // For preload type 2 the selection can hold other groups too, but only this one is
                // fetched here.
                SlotState target = requestedGroups.get(group);
                target.expiresAt = customExpires;
                target.label = placementTag;
                PriorityQueue<AdSelection> dq = new PriorityQueue<>(5, new CandidateComparator());
                this.enqueueCandidates(selectType, target, fromSeconds, toSeconds, usedProfilesToGroups, blockedIds, dq);
            }
        }
    }

    /**
     * Fetches one group as preload type 2 at the session start time, with no label.
     */
    public final synchronized void requestPreload(String group) throws IOException {
        if(!this.isBlocked()) {
            long time = this.profileStore.getStartTime();
            this.fetchForGroup(FetchPlanner.describeSelectType(2), group, null, time, time, -9223372036854775808L, 2);
        }
    }

    /**
     * Clears the repository, then refills it for all groups. With predictive prefetch disabled,
     * each dynamic group is enqueued as type 1 at the single instant of the session start time.
     * Otherwise each predictive group is enqueued as type 3 from the start time to the start plus
     * predictiveWindow, for example 1000 to 1600 for a window of 600. Downloads are cleaned up and
     * resumed only when at least one group was selected.
     */
    public final synchronized void reschedule(EventType reason) throws IOException {
        if(!this.isBlocked()) {
            this.repository.clearAll();
            boolean disablePredicted = this.config.predictivePrefetchDisabled;
            long time = this.profileStore.getStartTime();
            HashMap<Integer, HashSet<String>> usedProfilesToGroups = new HashMap<>();
            HashSet<String> blockedIds = new HashSet<>();
            ArrayList<SlotState> state = this.profileStore.getSlots();
            LinkedHashMap<String, SlotState> dynamicGroups = this.fetchPlanner.selectCandidates(null, state, 1);
            if(this.debugEnabled) {
                Logger.debug("start to reschedule [" + reason.toString() + "], pool size[" + dynamicGroups.size() + "], isDisablePredictivePrefetch[" + disablePredicted + "]");
            }

            if(disablePredicted) {
                if(dynamicGroups.size() > 0) {
                    this.downloadManager.cleanup();
                    this.downloadManager.resume();

                    // One usage map is shared by all dynamic groups here; because it records pairs
                    // per group, it only affects checks within the same group.
                    for(Map.Entry<String, SlotState> entry : dynamicGroups.entrySet()) {
                        PriorityQueue<AdSelection> dq = new PriorityQueue<>(5, new CandidateComparator());
                        this.enqueueCandidates(1, entry.getValue(), time, time, usedProfilesToGroups, blockedIds, dq);
                    }
                }
            } else {
                LinkedHashMap<String, SlotState> eventVector = this.fetchPlanner.selectCandidates(null, state, 3);
                if(eventVector.size() > 0) {
                    this.downloadManager.cleanup();
                    this.downloadManager.resume();
                    long windowEnd = time + this.config.predictiveWindow;

                    for(Map.Entry<String, SlotState> entry : eventVector.entrySet()) {
                        // Each predictive group gets its own usage map, while blockedIds stays
                        // shared across every group.
                        HashMap<Integer, HashSet<String>> groupUsage = new HashMap<>();
                        PriorityQueue<AdSelection> dq = new PriorityQueue<>(5, new CandidateComparator());
                        this.enqueueCandidates(3, entry.getValue(), time, windowEnd, groupUsage, blockedIds, dq);
                    }
                }
            }
        }
    }

    /**
     * Collects candidates for one slot into dq and hands them to the dispatcher. Profiles are
     * added before units, so the usage map and the queued ad ids already reflect profile picks
     * when addUnits checks units against them. Units are added only for types 0, 2 and 3.
     */
    private void enqueueCandidates(int selectType, SlotState sect, long startTime, long endTime, HashMap<Integer, HashSet<String>> usedProfilesToGroups, HashSet<String> dynSrcAsset, PriorityQueue<AdSelection> dq) throws IOException {
        boolean addUnits;
        switch(selectType) {
            case 0:
            case 2:
            case 3:
                addUnits = true;
                break;
            case 1:
            case 4:
            case 5:
                addUnits = false;
                break;
            default:
                if(this.debugEnabled) {
                    Logger.warn("invalid select group type");
                }
                addUnits = false;
                break;
        }

        Set<String> assetUrlsToDownload = this.downloadManager.getPendingUrls();
        // Reads currentProfile under this object's lock. Its asset key is kept pending and its
        // unit id is claimed for this group, so isUnitFetchable refuses that unit here.
        synchronized(this) {
            if(this.currentProfile != null) {
                assetUrlsToDownload.add(this.currentProfile.hashKey);
                FetchPlanner.recordUsage(usedProfilesToGroups, this.currentProfile.getUnitId(), sect.tag);
            }
        }

        // Collaborators are copied to locals once, so the whole pass uses the same planner,
        // checker and allowed types.
        FetchPlanner planner = this.fetchPlanner;
        AdFilterUtil checker = this.constraintChecker;
        List<AssetType> types = this.allowedTypes;
        if(sect != null && checker != null && types != null) {
            HashSet<String> tags = planner.getTagSet();
            List<AdProfile> profiles = planner.repository.getAll();
            if(profiles != null && profiles.size() != 0) {
                // In debug mode filtering is bypassed: only the first profile is queued, scored by
                // its weight, and the slot depth is forced to 1.
                if(planner.profileStore.isDebug()) {
                    sect.depth = 1;
                    AdProfile profile = profiles.get(0);
                    AdSelection selection = new AdSelection(profile);
                    selection.state = sect;
                    selection.score = profile.getWeight();
                    dq.add(selection);
                    if(planner.loggable) {
                        Logger.debug("    [" + sect.tag + "][" + profile.getAdId() + "] profile added");
                    }
                } else {
                    for(AdProfile profile : profiles) {
                        int profileId = profile.getAdId() != -1 ? profile.getAdId() : profile.getUnitId();
                        if(planner.isProfileFetchable(selectType, sect, profile, startTime, endTime, types, tags, usedProfilesToGroups)) {
                            // Lock the profile to this group for predictive and rescheduled fetches.
                            if(FetchPlanner.hasId(profile) && (selectType == 3 || selectType == 1)) {
                                LockGroup lock = new LockGroup();
                                lock.groupName = sect.tag;
                                // The lock lasts until the repository's lock time for this group,
                                // which isProfileFetchable compares against the session's elapsed
                                // time.
                                lock.lockValue = planner.repository.getLockUntil(sect.tag);
                                profile.groupInfo = lock;
                            }

                            AdSelection selection = new AdSelection(profile);
                            selection.state = sect;
                            // Selected marks a forecast; for example, deliveryMin 2000 with
                            // startTime 1000, or a profile outside its time slot now, is selected
                            // and logged as isForecast.
                            selection.selected = profile.getDeliveryMin() > startTime || !CampaignRules.isInTimeSlot(profile, startTime);
                            selection.score = profile.getWeight();
                            dq.add(selection);
                            if(planner.loggable) {
                                Logger.debug(new StringBuilder("    [").append(sect.tag).append("][").append(profileId)
                                        .append("] profile added").append(selection.selected ? " isForecast" : "")
                                        .append(profile.getGroupInfo() != null ? " owner " + profile.getGroupInfo().toString() : "").toString());
                            }
                        }
                    }
                }
            } else if(planner.loggable) {
                Logger.debug("    [" + sect.tag + "] no profile to fetch");
            }
        } else if(planner.loggable) {
            Logger.debug("    invalid arguments");
        }

        if(addUnits) {
            this.fetchPlanner.addUnits(sect, startTime, usedProfilesToGroups, this.config, this.constraintChecker, dq);
        }

        // The resolver receives the pending URLs, the blocked ids and an HourlyCard bound to this
        // manager, and the DisplayQueue it returns is then dispatched.
        if(dq.size() > 0) {
            DisplayQueue q = this.dispatcher.resolveQueue(selectType, sect, assetUrlsToDownload, dynSrcAsset, dq, new HourlyCard(this));
            this.dispatcher.dispatchResult(q);
        } else if(this.debugEnabled) {
            Logger.debug("    [" + sect.tag + "] no candidate to fetch");
        }
    }

    /**
     * Reloads readiness and settings from profileStore. Null settings turn serving off and clear
     * config, which makes isBlocked refuse. Otherwise it updates the serving flag, the preload
     * config, the planner's settings and scale, the resolver's timeout and fill-rate bounds, and
     * the decision timeout. Allowed types are recomputed last because they depend on the new
     * config.
     */
    public final synchronized void refreshConfig() {
        this.assetReady = this.profileStore.isReady();
        ServingConfig settings = this.profileStore.getSettings();
        if(settings == null) {
            this.serving = false;
            this.config = null;
        } else {
            this.serving = settings.isEnabled();
            this.config = settings.preloadSettings;
            this.fetchPlanner.decision = settings;
            if(this.fetchPlanner.decision != null) {
                this.fetchPlanner.scale = settings.scale;
            } else {
                this.fetchPlanner.scale = 0.0D;
            }

            ResolveManager resolver = this.dispatcher;
            if(settings != null) {
                resolver.processTimeoutMs = settings.postProcessTimeout;
                resolver.startFillRate = settings.scale;
                resolver.targetFillRate = settings.scaleLimit;
            }

            this.dtState.timeoutMs = this.config.decisionTimeout;
            this.refreshAllowedTypes();
        }
    }

    /**
     * Recomputes allowed types and flags any running download task as cancelled.
     */
    public final synchronized void reset() {
        this.refreshAllowedTypes();
        if(this.downloader != null) {
            this.downloader.cancelled = true;
        }

    }

    /**
     * Does nothing unless checker, config and profileStore are all present, keeping the previous
     * list in that case.
     */
    private void refreshAllowedTypes() {
        if(this.constraintChecker != null && this.config != null && this.profileStore != null) {
            this.allowedTypes = AdFilterUtil.getAllowedTypes(this.config, this.profileStore.getRetryCount());
        }

    }

    /**
     * Returns true when fetching must not run. The first stage requires not shut down, serving on,
     * assets ready and every collaborator set. The second requires a nonzero download retry count
     * and, unless in debug mode, no skip from AdFilterUtil.shouldSkipFetch and a non-empty
     * allowed-type list. Only a second-stage failure pauses the download queue, since the first
     * stage can fail with that queue null.
     */
    public final boolean isBlocked() {
        if(!this.shutdown && this.serving && this.assetReady && this.downloadManager != null && this.downloadState != null && this.config != null && this.context != null && this.constraintChecker != null && this.profileStore != null && this.fetchPlanner != null && this.dispatcher != null && this.repository != null && this.dtState != null && this.mediaCache != null) {
            if(this.downloadState.retryCount != 0 && (this.profileStore.isDebug() || !AdFilterUtil.shouldSkipFetch(this.profileStore.getCapacity(), this.profileStore.getRetryCount(), this.context, this.config)) && (this.profileStore.isDebug() || this.allowedTypes != null && this.allowedTypes.size() != 0)) {
                return false;
            } else {
                this.downloadManager.pause();
                if(this.debugEnabled) {
                    Logger.debug(this + " fetch constraints not pass");
                }

                return true;
            }
        } else {
            if(this.debugEnabled) {
                Logger.debug(this + " sanity check not pass");
            }

            return true;
        }
    }

    /**
     * Marks the manager shut down, cancels the running download task and clears the download
     * queue; nothing in this class clears the flag again.
     */
    public final synchronized void shutDown() {
        this.shutdown = true;
        if(this.downloader != null) {
            this.downloader.cancelled = true;
        }

        if(this.downloadManager != null) {
            this.downloadManager.clear();
        }

        if(this.debugEnabled) {
            Logger.debug(this + " shut down");
        }

    }

    @Override
    public final String toString() {
        // The first three brackets show the flag values; each later bracket shows true when that
        // part is missing or, for allowed types, empty.
        return "shutdown[" + this.shutdown + "]serving[" + this.serving + "]asset[" + this.assetReady + "]" + "download[" + (this.downloadManager == null || this.downloadState == null) + "]" + "ctx[" + (this.context == null) + "]" + "DtPvid[" + (this.profileStore == null) + "]" + "sect[" + (this.fetchPlanner == null) + "]" + "repo[" + (this.repository == null) + "]" + "dt[" + (this.dtState == null) + "]" + "mc[" + (this.mediaCache == null) + "]" + "consume[" + (this.dispatcher == null) + "]" + "allowTypes[" + (this.allowedTypes == null || this.allowedTypes.size() == 0) + "]" + "prefetch[" + (this.config == null) + "]";
    }
}
