/*
 * Adapts the scheduler and its network client to SessionContext by reading their current state on
 * each call, so every result reflects the moment of the call rather than a snapshot. Most values
 * come from the network client (config, headers, placement hierarchy, audience tags, blocked
 * signatures, request counts), and the rest come from the task runner (slots and waiting requests
 * per group). Only the pending-request map and the start time live here, and the map is handed out
 * by reference. Reads tolerate a missing task runner, config or hierarchy by returning empty, zero
 * or null values.
 */
package com.elderix.sdk.core;

import android.content.Context;

import com.elderix.sdk.ad.ActionContext;
import com.elderix.sdk.callback.SessionContext;
import com.elderix.sdk.config.ServerConfig;
import com.elderix.sdk.config.ServingConfig;
import com.elderix.sdk.model.AdGroup;
import com.elderix.sdk.model.AdGroups;
import com.elderix.sdk.model.SlotState;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

/**
 * The scheduler's view of the running session for the handlers, the prefetch and the trigger
 * responses: the app's state, config and placements, and the ad server's waiting requests. Times
 * are in milliseconds.
 */
final class EventSessionContext implements SessionContext {
    private final EventScheduler scheduler;
    /**
     * Returned as is by getPendingRequests, so every caller reads and writes this same concurrent
     * map for the life of the context.
     */
    private final ConcurrentHashMap<String, Boolean> pendingRequests = new ConcurrentHashMap<String, Boolean>();
    /**
     * Set once when the context is built; getDuration measures from this point.
     */
    private final long startTime = System.currentTimeMillis();

    EventSessionContext(EventScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public Context getContext() {
        return this.scheduler.context;
    }

    @Override
    public String getAppId() {
        return this.scheduler.networkClient.getAppId();
    }

    @Override
    public String getToken() {
        return SdkManager.getVersion();
    }

    @Override
    public String getUserAgent() {
        return this.scheduler.networkClient.getStored(28, null);
    }

    @Override
    public String getSessionId() {
        return this.scheduler.getSessionId();
    }

    /**
     * Now, as the prefetch plans from it.
     */
    @Override
    public long getStartTime() {
        return System.currentTimeMillis();
    }

    /**
     * Now, as the prefetch's group locks count it.
     */
    @Override
    public long getElapsed() {
        return System.currentTimeMillis();
    }

    @Override
    public ServingConfig getSettings() {
        return this.scheduler.networkClient.getServingConfig();
    }

    @Override
    public JSONObject getConfig() {
        return this.scheduler.networkClient.getExtraParams();
    }

    @Override
    public Map<String, String> getHeaders() {
        return this.scheduler.networkClient.getRequestHeaders();
    }

    @Override
    public ArrayList<SlotState> getSlots() {
        // Without a task runner a new empty list comes back, so callers can iterate without a null
        // check, and getLimit and getDepth then give 0.
        return this.scheduler.taskRunner != null ? this.scheduler.taskRunner.getSlots() : new ArrayList<SlotState>();
    }

    @Override
    public double getDensity() {
        ServingConfig config = getSettings();
        return config != null ? config.scale : 0D;
    }

    @Override
    public double getScale() {
        return 1D;
    }

    @Override
    public ExecutorService getExecutor() {
        return this.scheduler.executor;
    }

    @Override
    public ConcurrentHashMap<String, Boolean> getPendingRequests() {
        return this.pendingRequests;
    }

    @Override
    public ActionContext getTracker() {
        return this.scheduler.networkClient.paramTracker;
    }

    /**
     * The audience tags the campaigns target.
     */
    @Override
    public List<String> getUrls() {
        return this.scheduler.networkClient.getAudienceTags();
    }

    /**
     * The blocked ad signatures.
     */
    @Override
    public List<String> getHosts() {
        return this.scheduler.networkClient.getBlockedSignatures();
    }

    @Override
    public boolean isReady() {
        return this.scheduler.networkClient.isDataAssetReady();
    }

    @Override
    public boolean isPaused() {
        return this.scheduler.paused;
    }

    @Override
    public boolean isEnabled() {
        ServingConfig config = getSettings();
        // A missing config counts as disabled.
        return config != null && config.isEnabled();
    }

    @Override
    public boolean isDebug() {
        return ServerConfig.isDebug;
    }

    /**
     * 1 while a session is open (the app is in the foreground), else 0.
     */
    @Override
    public int getCapacity() {
        // Any scheduler state other than 1 reports 0.
        return this.scheduler.state == 1 ? 1 : 0;
    }

    @Override
    public String getRegion() {
        return this.scheduler.networkClient.getGeoGroupId();
    }

    /**
     * The placement groups that requests waited on in this run.
     */
    @Override
    public HashSet<String> getSeenIds() {
        HashSet<String> ids = new HashSet<String>();
        // Either the runner or its format map may be absent, and the set is empty then.
        if (this.scheduler.taskRunner != null && this.scheduler.taskRunner.getFormats() != null) {
            // The keys are copied into a fresh set, so callers may change it without touching the
            // runner's map.
            ids.addAll(this.scheduler.taskRunner.getFormats().keySet());
        }
        return ids;
    }

    /**
     * The group of a placement.
     */
    @Override
    public AdGroup findItem(String placement) {
        AdGroups groups = this.scheduler.networkClient.placementHierarchy;
        // Null when the hierarchy has not been loaded.
        return groups == null ? null : groups.getGroupByPlacement(placement);
    }

    /**
     * A placement group by its name.
     */
    @Override
    public AdGroup findOther(String name) {
        AdGroups groups = this.scheduler.networkClient.placementHierarchy;
        return groups == null ? null : groups.getGroupByName(name);
    }

    /**
     * Requests the group had in the last three days.
     */
    @Override
    public int getRank(String group) {
        return this.scheduler.networkClient.getRequestCount(group);
    }

    /**
     * Requests now waiting on the group.
     */
    @Override
    public int getHits(String group) {
        // A missing runner, map or group entry counts as zero waiting requests.
        if (this.scheduler.taskRunner == null || this.scheduler.taskRunner.getFormats() == null
                || this.scheduler.taskRunner.getFormats().get(group) == null) {
            return 0;
        }
        return this.scheduler.taskRunner.getFormats().get(group).size();
    }

    @Override
    public long getDuration(String category) {
        // The category is not consulted, so every category gets the time since this context was
        // built; for example, built at 1,000 and asked at 61,000 gives 60,000.
        return System.currentTimeMillis() - this.startTime;
    }

    @Override
    public int getLimit() {
        return getSlots().size();
    }

    @Override
    public int getDepth() {
        return getSlots().size();
    }

    /**
     * The download strategy (0 none, 1 default, 2 limited).
     */
    @Override
    public int getRetryCount() {
        // 0 when the scheduler has no options.
        return this.scheduler.options != null ? this.scheduler.options.retryCount : 0;
    }

    @Override
    public Object getPayload() {
        // The activity is held through a reference that can be empty, so this is null when none
        // was set or the reference no longer holds it.
        return this.scheduler.activityRef != null ? this.scheduler.activityRef.get() : null;
    }
}
