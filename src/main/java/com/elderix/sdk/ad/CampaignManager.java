/*
 * Campaigns arrive either from a network answer (applyAdSource) or from the stored file read on
 * the worker thread (load). Both go through setCampaigns, which rebuilds the profile and unit
 * lists, brings the creative state store in line and restarts the provider scripts. Every change
 * is announced with a DATA_ADLIST_CHANGED bundle. The Repository methods keep the profiles that
 * units resolved to, keyed "publisher_format", under this object's monitor, with store times used
 * for expiry. pendingCallback is consumed exactly once by finishPending.
 */
package com.elderix.sdk.ad;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.elderix.deferred.ResultHandler;
import com.elderix.sdk.ad.provider.AdNetworkConfig;
import com.elderix.sdk.ad.provider.AdUnitItem;
import com.elderix.sdk.callback.Repository;
import com.elderix.sdk.config.ServingConfig;
import com.elderix.sdk.core.EventDispatcher;
import com.elderix.sdk.core.EventScheduler;
import com.elderix.sdk.core.EventType;
import com.elderix.sdk.core.delivery.AdSessionStore;
import com.elderix.sdk.model.AdProfile;
import com.elderix.sdk.model.AdResponse;
import com.elderix.sdk.model.CreativeState;
import com.elderix.sdk.state.AppStateManager;
import com.elderix.sdk.state.FileStore;
import com.elderix.sdk.storage.CreativeStateStore;
import com.elderix.sdk.storage.records.CreativeStatus;
import com.elderix.sdk.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The ad data manager: holds the campaigns of the ad source config (kept in ".ad_list") and the
 * creative state of each, works on them on its own thread, and keeps the ads that ad-network
 * units resolved to, keyed by placement group and unit.
 */
public final class CampaignManager implements Repository {

    /**
     * The FileStore key under which the ad source answer and its timestamp are kept.
     */
    private static final String AD_LIST = ".ad_list";

    public AppStateManager stateManager = null;
    public EventDispatcher dispatcher = null;
    public FileStore fileStore = null;
    public EventScheduler scheduler = null;
    /**
     * handler stays null until it is assigned from outside; until then execute runs tasks on the
     * caller's thread.
     */
    public HandlerThread workerThread = new HandlerThread("CampaignThread", Process.THREAD_PRIORITY_BACKGROUND);
    public Handler handler = null;
    /**
     * Copy-on-write lists give iterators a snapshot, so readers on other threads keep iterating
     * while setCampaigns clears and refills them.
     */
    public final List<AdProfile> profiles = new CopyOnWriteArrayList<AdProfile>();
    public final List<AdProfile> pendingCampaigns = new CopyOnWriteArrayList<AdProfile>();
    public CreativeStateStore stateStore = null;
    /**
     * This is the store's own map, not a copy, so it reflects what the store holds.
     */
    public Map<String, CreativeStatus> states = null;
    public boolean ready = false;
    public boolean restored = false;

    /**
     * Told (with a Boolean) when the load, hotpatch or prepare work that a config step waits for
     * is done.
     */
    public ResultHandler pendingCallback = null;

    private final List<LegacyAd> units = new CopyOnWriteArrayList<LegacyAd>();
    /**
     * Guarded by the synchronized Repository methods; resolvedTimes is not emptied by clearAll, so
     * isExpired and getTimestamp keep reporting the last store time after a clear.
     */
    private final Map<String, AdProfile> resolved = new HashMap<String, AdProfile>();
    private final Map<String, Long> resolvedTimes = new HashMap<String, Long>();
    private final Map<Integer, String> resolvedJson = new HashMap<Integer, String>();
    private final AdSessionStore sessionStore = new AdSessionStore();

    public CampaignManager(AppStateManager stateManager, EventDispatcher dispatcher, FileStore fileStore) {
        this.stateManager = stateManager;
        this.dispatcher = dispatcher;
        this.fileStore = fileStore;
        this.stateStore = new CreativeStateStore(stateManager.context);
        this.states = this.stateStore.states;
    }

    /**
     * Due when a valid serving config exists and the stored list is older than its time to live.
     */
    public boolean shouldRefreshAdSource() {
        ServingConfig config = this.stateManager.getServingConfig();
        // Math.abs makes a timestamp in the future count as age too. Example: with now at
        // 10,000,000, a stored time of 5,000,000 and a ttl of 3,600,000, the age of 5,000,000
        // exceeds the ttl, so a refresh is due. While hasPadList is set, no refresh is due.
        return config != null && config.isValid() && !this.stateManager.hasPadList
                && Math.abs(System.currentTimeMillis() - this.fileStore.getTimestamp(AD_LIST)) > config.servingCfgTtl;
    }

    /**
     * Takes the campaigns of an ad source answer ({items, count, server_time, ad_list_ref}) and
     * stores the answer.
     */
    public boolean applyAdSource(JSONObject json) {
        // Returns false with nothing changed when the answer is null, has no items, or is refused
        // by FileStore.verifyKey for AD_LIST.
        if (json == null || !json.has("items") || !this.fileStore.verifyKey(AD_LIST, json.toString())) {
            return false;
        }
        setCampaigns(json);
        // ready is set before the event, so listeners reacting to it see the manager as ready.
        this.ready = true;
        adListChanged();
        return true;
    }

    /**
     * Tells the SDK that the campaigns changed (DATA_ADLIST_CHANGED), so the scheduler plans again.
     */
    private void adListChanged() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", EventType.DATA_ADLIST_CHANGED.ordinal());
        this.dispatcher.dispatch(bundle);
    }

    private void setCampaigns(JSONObject json) {
        List<AdProfile> items = AdResponse.fromJson(json).items;
        List<String> keys = new ArrayList<String>();
        for (AdProfile profile : items) {
            keys.add(profile.hashKey);
            // Only a stored READY state survives a new list; every other campaign, including one
            // whose stored state is something else, is reset to NEED_CREATIVE with zeroed counters
            // and creation and update times of now.
            CreativeStatus status = this.states.get(profile.hashKey);
            if (status != null && status.state == CreativeState.READY.ordinal()) {
                profile.setCreativeState(CreativeState.READY);
            } else {
                long now = System.currentTimeMillis();
                this.stateStore.save(profile.hashKey, CreativeState.NEED_CREATIVE.ordinal(), 0, 0L, now, now, 0, null);
            }
        }
        // The keys are copied because stateStore.remove may change states, which is the store's
        // own map. Records for campaigns no longer listed are dropped.
        for (String key : new ArrayList<String>(this.states.keySet())) {
            if (!keys.contains(key)) {
                this.stateStore.remove(key);
            }
        }
        this.profiles.clear();
        this.profiles.addAll(items);
        // Units must be rebuilt before startScripts, because each script is handed its own
        // provider's units from this list.
        this.units.clear();
        JSONArray unitList = json.optJSONArray("units");
        for (int i = 0; unitList != null && i < unitList.length(); i++) {
            JSONObject unit = unitList.optJSONObject(i);
            if (unit != null) {
                this.units.add(LegacyAd.fromJson(unit));
            }
        }
        startScripts(json.optJSONArray("providers"));
    }

    /**
     * Reads the stored list on the manager's thread, then tells the waiting step.
     */
    public void load() {
        execute(new Runnable() {
            @Override
            public void run() {
                // The task runs through execute, so it lands on the worker thread when a handler
                // exists.
                boolean loaded = false;
                try {
                    JSONObject json = fileStore.readJson(AD_LIST);
                    if (json != null) {
                        setCampaigns(json);
                        loaded = true;
                    }
                } catch (Throwable e) {
                    Logger.e(e);
                }
                ready = true;
                // The event fires only when a stored list was actually applied.
                if (loaded) {
                    adListChanged();
                }
                finishPending(true);
            }
        });
    }

    public void reload() {
        load();
    }

    /**
     * Removing the stored list means a later load finds nothing; resolvedTimes is left as it was.
     */
    public void clear() {
        this.profiles.clear();
        this.units.clear();
        clearAll();
        this.ready = false;
        this.fileStore.removeKey(AD_LIST);
    }

    public void execute(Runnable task) {
        if (this.handler != null) {
            this.handler.post(task);
        } else {
            // With no handler the task runs synchronously, before execute returns.
            task.run();
        }
    }

    void finishPending(boolean success) {
        // The callback is taken and the field nulled before calling it, so it is told once, and a
        // callback that installs a new pendingCallback is not wiped out.
        ResultHandler callback = this.pendingCallback;
        this.pendingCallback = null;
        if (callback != null) {
            callback.onResult(Boolean.valueOf(success));
        }
    }

    public boolean needsPrepare() {
        // True while any campaign still needs its creative, as every new campaign does after
        // setCampaigns.
        for (AdProfile profile : this.profiles) {
            if (profile.getCreativeState() == CreativeState.NEED_CREATIVE) {
                return true;
            }
        }
        return false;
    }

    /**
     * The impressions of this run, for the frequency caps.
     */
    public AdSessionStore getPreviewData() {
        return this.sessionStore;
    }

    public boolean hasPendingUpdates() {
        return !this.pendingCampaigns.isEmpty();
    }

    public AdProfile getProfile(String hashKey) {
        // Linear search returning the first match; null for an unknown or null key.
        for (AdProfile profile : this.profiles) {
            if (profile.hashKey != null && profile.hashKey.equals(hashKey)) {
                return profile;
            }
        }
        return null;
    }

    public AdProfile getCampaign(String hashKey) {
        return getProfile(hashKey);
    }

    public AdProfile findCampaign(String hashKey) {
        return getProfile(hashKey);
    }

    /**
     * Sets a campaign's creative state (a CreativeState ordinal) and stores it.
     */
    public void updateState(String hashKey, int state) {
        AdProfile profile = getProfile(hashKey);
        if (profile != null) {
            // state must be a valid CreativeState ordinal; an out-of-range value throws here when
            // the campaign exists.
            profile.setCreativeState(CreativeState.values()[state]);
        }
        CreativeStatus status = this.states.get(hashKey);
        long now = System.currentTimeMillis();
        // An existing record keeps its reused, fileSize, createTime, retryCount and extraInfo and
        // only gets a new update time. A new record starts with zeros, no extra info and a
        // creation time of now. The record is written even when no campaign has this key.
        this.stateStore.save(hashKey, state, status == null ? 0 : status.reused, status == null ? 0L : status.fileSize,
                status == null ? now : status.createTime, now, status == null ? 0 : status.retryCount,
                status == null ? null : status.extraInfo);
    }

    // provider scripts (AdNetworkScript)

    public final ProviderStore providerStore = new ProviderStore(this);

    /**
     * Running scripts, keyed by provider_id.
     */
    private final Map<Integer, AdNetworkScript> scripts = new HashMap<Integer, AdNetworkScript>();

    /**
     * Starts the script of each ad network the ad source lists ({provider_id, type, properties,
     * script_url, updated_time}) with its units; the scripts of the list before are closed.
     */
    private void startScripts(JSONArray providers) {
        // Every previous script is closed first, so a list without providers leaves none running.
        for (AdNetworkScript script : this.scripts.values()) {
            script.close();
        }
        this.scripts.clear();
        for (int i = 0; providers != null && i < providers.length(); i++) {
            JSONObject provider = providers.optJSONObject(i);
            if (provider == null) {
                continue;
            }
            JSONObject properties = provider.optJSONObject("properties");
            // Missing fields fall back to 0 or "" through opt*, and missing properties to an empty
            // object.
            AdNetworkConfig config = new AdNetworkConfig(provider.optInt("provider_id"), provider.optString("type"),
                    properties != null ? properties : new JSONObject(), provider.optString("script_url"),
                    provider.optLong("updated_time"));
            List<AdUnitItem> items = new ArrayList<AdUnitItem>();
            for (LegacyAd unit : this.units) {
                // A unit goes to the script whose provider id equals the unit's provider field.
                if (unit.provider == config.id) {
                    items.add(new AdUnitItem(unit.json));
                }
            }
            AdNetworkScript script = new AdNetworkScript(this, this.stateManager.getExtraParams(),
                    new JSONArray(this.stateManager.getAudienceTags()), config, items);
            this.scripts.put(config.id, script);
            script.start();
        }
    }

    /**
     * An event of a provider's script (READY when its ads are in): the scheduler plans again.
     */
    public void emit(int providerId, JSONObject event) {
        Logger.d("provider [%d] %s", providerId, event.optString("type"));
        // Any event type triggers a replan, not only READY.
        adListChanged();
    }

    /**
     * The provider's campaigns with their creative state (a CreativeState ordinal).
     */
    public List<AdRecord> getCampaigns(int providerId) {
        List<AdRecord> records = new ArrayList<AdRecord>();
        for (AdProfile profile : this.profiles) {
            if (profile.getProviderId() == providerId) {
                // creative_id comes from the campaign JSON and is 0 when absent.
                records.add(new AdRecord(profile.getAdId(), profile.json.optInt("creative_id"), profile.getCreativeState().ordinal()));
            }
        }
        return records;
    }

    /**
     * The provider's part of the ad source list: {items: [campaign JSON]}.
     */
    public JSONObject getAdList(int providerId) {
        JSONArray items = new JSONArray();
        for (AdProfile profile : this.profiles) {
            if (profile.getProviderId() == providerId) {
                items.put(profile.json);
            }
        }
        JSONObject list = new JSONObject();
        try {
            // put with a non-null key does not fail here; the catch exists because JSONObject.put
            // declares the checked JSONException.
            list.put("items", items);
        } catch (Exception e) {
            Logger.e(e);
        }
        return list;
    }

    /**
     * A command of a provider's script; this build knows none, so each answers "".
     */
    public Object invoke(String command, JSONObject param) {
        Logger.d("provider command %s not known", command);
        return "";
    }

    // Repository

    @Override
    public List<LegacyAd> getEntries() {
        // Returns a copy, so callers cannot change the internal list.
        return new ArrayList<LegacyAd>(this.units);
    }

    @Override
    public List<AdProfile> getAll() {
        return new ArrayList<AdProfile>(this.profiles);
    }

    @Override
    public String formatKey(String publisher, int format) {
        // Builds keys such as "pub_3"; countOf depends on this underscore format.
        return publisher + "_" + format;
    }

    @Override
    public synchronized boolean contains(String key) {
        return this.resolved.containsKey(key);
    }

    /**
     * True when nothing was resolved under the key within the last minimumAge milliseconds.
     */
    @Override
    public synchronized boolean isExpired(String key, long minimumAge) {
        Long time = this.resolvedTimes.get(key);
        // Example: with minimumAge 60000 and a store 30 seconds ago, 30000 is below 60000, so the
        // key is not expired.
        return time == null || System.currentTimeMillis() - time >= minimumAge;
    }

    @Override
    public synchronized boolean tryStore(String key, AdProfile profile) {
        // The first store wins: later calls with the same key return false until clearAll, and the
        // time is only recorded on success.
        if (this.resolved.containsKey(key)) {
            return false;
        }
        this.resolved.put(key, profile);
        this.resolvedTimes.put(key, System.currentTimeMillis());
        return true;
    }

    @Override
    public synchronized void clearAll() {
        this.resolved.clear();
    }

    /**
     * A unit's expected fill: its weight times its fill rate, scaled by the offset and density.
     */
    @Override
    public double computeScore(double daysOffset, LegacyAd ad, double density) {
        // A non-positive offset or density counts as 1. Example: weight 2, fill rate 0.5, offset 3
        // and density 0 give 2 × 0.5 × 3 × 1 = 3.
        return ad.weight * ad.globalFillRate * (daysOffset <= 0 ? 1D : daysOffset) * (density <= 0 ? 1D : density);
    }

    /**
     * Units are resolved by their provider's script; with none loaded for the unit's provider,
     * the unit fails.
     */
    @Override
    public void submit(LegacyAd ad, ResolveCallback callback, JSONObject privacy, String reason) {
        // The request is counted before the failure is reported.
        ad.requestCount++;
        callback.onFailure();
    }

    @Override
    public synchronized long getTimestamp(String id) {
        Long time = this.resolvedTimes.get(id);
        return time == null ? 0L : time;
    }

    @Override
    public boolean isAllowed(int minimumAge) {
        // Every age is allowed.
        return true;
    }

    @Override
    public synchronized boolean isAllowed(String key) {
        // The inverse of contains: a key is allowed only while nothing is resolved under it.
        return !this.resolved.containsKey(key);
    }

    /**
     * Keeps the JSON a unit resolved to, by response id.
     */
    @Override
    public synchronized void store(int respId, String json) {
        // A later store with the same response id replaces the earlier JSON.
        this.resolvedJson.put(respId, json);
    }

    /**
     * A profile fetched ahead for a group stays locked to it until the end of the predictive
     * window.
     */
    @Override
    public long getLockUntil(String group) {
        ServingConfig config = this.stateManager.getServingConfig();
        // Without a serving config the window is 0, so the lock ends now; group does not affect
        // the result.
        long window = config == null ? 0L : config.preloadSettings.predictiveWindow;
        return System.currentTimeMillis() + window;
    }

    @Override
    public void record(int format, String reason) {
        Logger.d("unit [%d] %s", format, reason);
    }

    @Override
    public synchronized int countOf(String slot) {
        int count = 0;
        for (String key : this.resolved.keySet()) {
            // Matches on slot plus "_". Example: with keys "a_1", "a_2" and "ab_1", countOf("a")
            // gives 2, because "ab_1" does not start with "a_".
            if (key.startsWith(slot + "_")) {
                count++;
            }
        }
        return count;
    }
}
