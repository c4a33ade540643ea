/*
 * Read access to a running session's state: Android context and identity strings, start and
 * elapsed time, serving settings with raw JSON config, request headers, slot states, display
 * density and scale, an executor with a pending-request map, the action tracker with URL and host
 * lists, status flags, seen ids, ad group lookups by stub id or by exclusion, and per-format and
 * per-category figures.
 */
package com.elderix.sdk.callback;

import android.content.Context;

import com.elderix.sdk.ad.ActionContext;
import com.elderix.sdk.config.ServingConfig;
import com.elderix.sdk.model.SlotState;
import com.elderix.sdk.model.AdGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public interface SessionContext {
    Context getContext();
    String getAppId();
    String getToken();
    String getUserAgent();
    String getSessionId();

    long getStartTime();
    long getElapsed();

    ServingConfig getSettings();
    JSONObject getConfig();
    Map<String, String> getHeaders();
    ArrayList<SlotState> getSlots();

    double getDensity();
    double getScale();

    ExecutorService getExecutor();
    /**
     * A ConcurrentHashMap, so entries can be added and removed from executor threads without extra
     * locking.
     */
    ConcurrentHashMap<String, Boolean> getPendingRequests();

    ActionContext getTracker();
    List<String> getUrls();
    List<String> getHosts();

    boolean isReady();
    boolean isPaused();
    boolean isEnabled();
    boolean isDebug();

    int getCapacity();
    String getRegion();
    HashSet<String> getSeenIds();
    AdGroup findItem(String stubId);
    AdGroup findOther(String exclude);

    int getRank(String format);
    int getHits(String category);
    long getDuration(String category);
    int getLimit();
    int getDepth();
    int getRetryCount();

    Object getPayload();
}
