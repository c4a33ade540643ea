/*
 * Holds the SDK's persisted and in-memory state and keeps the ad request parameters in
 * paramTracker in step with it. Scalar settings live in numbered KeyValueStore slots, while larger
 * JSON documents (serving config, placement hierarchy, geo info, tag settings, tag lists, request
 * history, pad list) go through FileStore under dot-prefixed keys and are loaded at startup by
 * ConfigReader. The apply* methods parse fresh server JSON, store it, swap the in-memory copy and
 * dispatch an EventType bundle, and the shouldRefresh* methods compare stored timestamps and force
 * flags to decide when to fetch again. Events registered through getItems arrive in dispatch and
 * update location, connection and shutdown state. Most public methods synchronize on this
 * instance, and tag parameter rewrites also lock on paramTracker.
 */
package com.elderix.sdk.state;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.elderix.sdk.ad.ActionContext;
import com.elderix.sdk.storage.KeyValueStore;
import com.elderix.sdk.config.AdRequest;
import com.elderix.sdk.config.LevelRange;
import com.elderix.sdk.config.PreloadConfig;
import com.elderix.sdk.config.ServerConfig;
import com.elderix.sdk.config.ServingConfig;
import com.elderix.sdk.core.EventDispatcher;
import com.elderix.sdk.core.EventType;
import com.elderix.sdk.core.TaskCallback;
import com.elderix.sdk.util.Clock;
import com.elderix.sdk.util.DeviceInfo;
import com.elderix.sdk.util.DeviceLevel;
import com.elderix.sdk.util.ErrorReporter;
import com.elderix.sdk.util.FileStorage2;
import com.elderix.sdk.util.LocationUtil;
import com.elderix.sdk.util.Logger;
import com.elderix.sdk.util.StringUtils;
import com.elderix.sdk.util.ThreadUtils;
import com.elderix.sdk.locator.ServiceLocator;
import com.elderix.sdk.model.AdGroup;
import com.elderix.sdk.model.AdGroups;
import com.elderix.sdk.model.AdProfile;
import com.elderix.sdk.model.AdResponse;
import com.elderix.sdk.model.GeoTarget;
import com.elderix.sdk.model.SparseCounts;
import com.elderix.sdk.model.StatsByKey;
import com.elderix.sdk.model.TagSet;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as a TaskCallback so the dispatcher can deliver the event types returned by getItems to
 * dispatch.
 */
public final class AppStateManager implements TaskCallback {
    public Context context = null;
    public KeyValueStore store = null;
    private boolean deviceLevelFixed;
    public ActionContext paramTracker;
    public Clock clock;
    private EventDispatcher dispatcher;
    public ServingConfig servingConfig;
    /**
     * Replaced only by applyPlacementHierarchy after FileStore accepts the JSON; null until a
     * placement config has been loaded.
     */
    public AdGroups placementHierarchy;
    /**
     * Per-key request counts bucketed by day in seconds; stays null if the stored history fails to
     * parse at startup, and every reader checks for that.
     */
    private StatsByKey requestHistory;
    private GeoTarget geoInfo;
    private TagSet tagSetting;
    /**
     * Signature times loaded from the store as the last step of initialize; pruneSignatures
     * removes entries whose ad or signature version drops to zero.
     */
    public ConcurrentHashMap<String, Long> pendingSignatures;
    /**
     * True when a .padlist document existed at startup; while it is set, geo, tag-setting and
     * audience refreshes are suppressed.
     */
    public boolean hasPadList;
    public AdProfile padEntry;
    public String installId;
    public String deviceKey;
    public String clientId;
    private ServiceLocator idGenerator;
    private FileStore fileStore;
    private ConfigReader repoFactory;
    private List<String> appTags;
    private List<String> blockedSignatures;
    private String advertisingId;
    private String advertisingIdMd5;
    private String advertisingIdSha1;
    private String deviceSerial;
    private String deviceSerialHash;
    String userAgent;
    private boolean dntEnabled;
    private boolean testMode;
    private boolean shutDown;
    /**
     * Lazily parsed cache of store slot 21; see getExtraParams.
     */
    private JSONObject extraParams;
    private String forcedGeoId;
    private String geoGroupId;
    /**
     * The event types returned by getItems, which decide which bundles reach dispatch.
     */
    private final EventType[] eventTypes;

    /**
     * Sets every field to its default before calling initialize, which reset also calls later.
     * overrideTestMode is -1 to keep the stored test mode, 1 to force it on, and any other value
     * to force it off.
     */
    public AppStateManager(Context ctx, EventDispatcher evtDispatcher, int overrideTestMode, FileStore pFileStore) {
        this.deviceLevelFixed = false;
        this.paramTracker = null;
        this.clock = null;
        this.dispatcher = null;
        this.servingConfig = null;
        this.placementHierarchy = null;
        this.requestHistory = null;
        this.geoInfo = null;
        this.tagSetting = null;
        this.pendingSignatures = null;
        this.hasPadList = false;
        this.padEntry = null;
        this.installId = null;
        this.deviceKey = null;
        this.clientId = null;
        this.idGenerator = null;
        this.fileStore = null;
        this.repoFactory = null;
        this.appTags = new ArrayList<>();
        this.blockedSignatures = new ArrayList<>();
        this.advertisingId = null;
        this.advertisingIdMd5 = null;
        this.advertisingIdSha1 = null;
        this.deviceSerial = null;
        this.deviceSerialHash = null;
        this.userAgent = null;
        this.dntEnabled = false;
        this.testMode = false;
        this.shutDown = false;
        this.extraParams = null;
        this.forcedGeoId = null;
        this.geoGroupId = null;
        this.eventTypes = new EventType[]{ EventType.SESSION_START, EventType.SESSION_END, EventType.NETWORK_CHANGED, EventType.SDK_SHUT_DOWN };
        this.initialize(ctx, evtDispatcher, overrideTestMode, pFileStore);
    }

    /**
     * The order of steps matters: the store must exist before any slot is read, paramTracker is
     * created only after the stored values it needs are loaded, and setTestMode,
     * initAdaptiveDeviceLevel and rebuildTags all write parameters through paramTracker, so they
     * must run after it exists. During reset the existing store is kept because of the null check.
     */
    private void initialize(Context ctx, EventDispatcher evtDispatcher, int overrideTestMode, FileStore pFileStore) {
        this.idGenerator = new ServiceLocator();
        this.context = ctx;
        this.fileStore = pFileStore;
        this.repoFactory = new ConfigReader(this.fileStore);
        this.dispatcher = evtDispatcher;
        this.deviceLevelFixed = DeviceLevel.isFixed();
        if(this.store == null) {
            this.store = new KeyValueStore(this.context);
        }

        this.forcedGeoId = getForcedGeoId();
        this.geoGroupId = getGeoGroupIdFromStore();
        this.deviceKey = DeviceInfo.getDeviceKey(this.context);
        // The clock starts from the base time saved by setClockTime, or 0 when slot 9 is empty.
        this.clock = new Clock(getAATime());
        this.dntEnabled = getDNT();
        // Slot 17 is the same slot setAdvertisingId writes, so the hashes are recomputed from the
        // persisted id on every start.
        this.advertisingId = this.getStored(17, null);
        this.advertisingIdMd5 = this.advertisingId == null ? null : StringUtils.md5(this.advertisingId);
        this.advertisingIdSha1 = this.advertisingId == null ? null : StringUtils.sha1(this.advertisingId);
        this.deviceSerial = LocationUtil.getDeviceSerial(this.context);
        this.deviceSerialHash = this.deviceSerial == null ? null : StringUtils.md5(this.deviceSerial);
        this.userAgent = this.getStored(28, null);
        boolean isNewInstallation = false;
        // The install id is generated only once; its absence in slot 0 is what marks this start as
        // a new installation for the test-mode logic below.
        this.installId = this.getStored(0, null);
        if(this.installId == null) {
            this.installId = this.idGenerator.getImageService().getIdentifier();
            this.putStored(0, this.installId);
            isNewInstallation = true;
        }

        this.clientId = this.getStored(22, null);
        if(this.clientId == null) {
            this.clientId = String.valueOf(this.idGenerator.getImageService().getPriority());
            this.putStored(22, this.clientId);
        }

        // A pending reset clears the data asset state and wipes the stored files
        if(this.getStored(6, "N").equals("Y")) {
            // Slots 1 and 5 hold the ready flag and time that setDataAssetReady writes, so
            // isDataAssetReady reports false afterwards. Slot 6 is cleared so the wipe runs only
            // once per markPendingReset. Only direct children of the storage root are deleted, not
            // subdirectories.
            this.putStored(1, "N");
            this.putStored(5, "0");
            this.putStored(6, "N");
            String rootPath = FileStorage2.getInstance(this.context).rootPath;
            File storeDir = new File(rootPath);
            if(storeDir.exists()) {
                for(String name : storeDir.list()) {
                    File file = new File(rootPath + name);
                    if(file.exists()) {
                        file.delete();
                    }
                }
            }
        }

        // Each of these can be null when nothing has been stored yet, and the getters and
        // shouldRefresh* methods treat null as missing.
        this.servingConfig = this.repoFactory.getServingConfig();
        this.placementHierarchy = this.repoFactory.getPhoneConfig();
        this.geoInfo = this.repoFactory.getGeographicInfo();
        this.tagSetting = this.repoFactory.getTagSetting();
        this.paramTracker = new ActionContext(this);
        if(this.userAgent != null) {
            this.paramTracker.setUserAgent(this.userAgent);
        }

        // On a new install the override alone decides test mode, and -1 leaves it off without
        // writing anything. On later starts the stored flag wins unless an override is given, and
        // setAdMode then also disables ads and fires AD_MODE_CHANGED if the mode actually changes.
        if(isNewInstallation) {
            this.testMode = overrideTestMode == 1;
            if(overrideTestMode != -1) {
                this.setTestMode(this.testMode);
            }
        } else {
            this.testMode = this.isTestMode();
            if(overrideTestMode != -1) {
                this.setAdMode(overrideTestMode == 1);
            }
        }

        this.initAdaptiveDeviceLevel();
        this.loadBlockedSignatures();
        // A stored pad list is read once at startup and then removed from FileStore, so it applies
        // to this process only. Only its first item is kept in padEntry, and padEntry is null when
        // the item list is empty.
        JSONObject padPropsJson = this.fileStore.readJson(".padlist");
        if(padPropsJson != null) {
            try {
                this.hasPadList = true;
                this.padEntry = AdResponse.fromJson(padPropsJson).items.size() > 0 ? AdResponse.fromJson(padPropsJson).items.get(0) : null;
                this.fileStore.removeKey(".padlist");
            } catch(Throwable ex) {
                ErrorReporter.report(this.dispatcher, ex);
            }
        }

        // Request history older than three days is dropped
        int cutoffTime = (int)Math.floor((System.currentTimeMillis() - 259200000L) / 1000L);
        JSONObject reqHistoryJson = this.fileStore.readJson(".req_history");
        if(reqHistoryJson != null) {
            try {
                this.requestHistory = StatsByKey.parse(reqHistoryJson, cutoffTime);
            } catch(Throwable ex) {
                ErrorReporter.report(this.dispatcher, ex);
            }
        } else {
            this.requestHistory = new StatsByKey();
        }
        this.rebuildTags();

        // Runs last so signature times always come from the same store instance that initialize
        // just set up.
        this.pendingSignatures = this.store.getSignatureTimes();
    }

    public final double getSamplingRate() {
        // Defaults to 1.0 when no serving config has been loaded.
        return this.servingConfig != null ? this.servingConfig.samplingRate : 1.0D;
    }

    public final int getGeoId() {
        // A geo id forced through setGeoId takes priority over the server geo info. -321 is
        // returned when neither exists, and shouldRefreshServing treats that same value as no geo
        // id.
        return this.forcedGeoId != null ? Integer.parseInt(this.forcedGeoId) : (this.geoInfo != null ? this.geoInfo.geoId : -321);
    }

    public final String getGeoGroupId() {
        // Like getGeoId, a group stored through setGeoGroupId overrides the one from server geo
        // info.
        return this.geoGroupId != null ? this.geoGroupId : (this.geoInfo != null ? this.geoInfo.geoGroup : null);
    }

    public final String getIp() {
        return this.geoInfo != null ? this.geoInfo.ip : null;
    }

    public final String getIpv6() {
        return this.geoInfo != null ? this.geoInfo.ipv6 : null;
    }

    /**
     * Thin wrapper over the numbered KeyValueStore slots; defaultValue is returned when the slot
     * is empty.
     */
    public final String getStored(int itemId, String defaultValue) {
        return this.store.getValue(itemId, defaultValue);
    }

    private void putStored(int key, String value) {
        this.store.putValue(key, value);
    }

    /**
     * Parses slot 21 once and caches it; an empty slot yields an empty object. If parsing fails
     * the cache stays null, null is returned, and the next call tries again.
     */
    public final JSONObject getExtraParams() {
        if(this.extraParams == null) {
            try {
                this.extraParams = new JSONObject(this.getStored(21, "{}"));
            } catch(JSONException e) {
                Logger.e(e);
            }
        }

        return this.extraParams;
    }

    public final synchronized boolean isWelcomeShown() {
        return this.store.getValue(2, "N").equals("Y");
    }

    public final synchronized void markWelcomeShown() {
        this.store.putValue(2, "Y");
    }

    private synchronized String getGeoGroupIdFromStore() {
        return this.store.getValue(14, null);
    }

    public final synchronized void setGeoGroupId(String geoGroupId) {
        this.geoGroupId = geoGroupId;
        this.store.putValue(14, geoGroupId);
    }

    private synchronized String getForcedGeoId() {
        return this.store.getValue(15, null);
    }

    public final synchronized void setGeoId(int geoId) {
        this.forcedGeoId = String.valueOf(geoId);
        this.store.putValue(15, String.valueOf(geoId));
    }

    public final synchronized void setPushToken(String token) {
        this.store.putValue(13, token);
    }

    public final synchronized boolean isTestMode() {
        return this.store.getValue(12, "N").equals("Y");
    }

    /**
     * Does nothing when the mode is unchanged. Otherwise it persists the mode, also sets the
     * ads-disabled flag in slot 23, and notifies listeners with AD_MODE_CHANGED.
     */
    public final synchronized void setAdMode(boolean val) {
        if(this.testMode != val) {
            this.testMode = val;
            this.setTestMode(this.testMode);
            this.setAdsDisabled(true);
            Bundle bundle = new Bundle();
            bundle.putInt("type", EventType.AD_MODE_CHANGED.ordinal());
            this.dispatcher.dispatch(bundle);
        }

    }

    public final synchronized boolean isAdsDisabled() {
        return this.store.getValue(23, "N").equals("Y");
    }

    public final synchronized void setAdsDisabled(boolean value) {
        this.store.putValue(23, value ? "Y" : "N");
    }

    public final synchronized void setRetryCount(int pCount) {
        this.store.putValue(18, String.valueOf(pCount));
    }

    public final synchronized int getRetryCount() {
        // Returns Integer.MIN_VALUE when no retry count has ever been stored, which lets callers
        // tell "never set" apart from zero.
        return Integer.parseInt(this.store.getValue(18, "-2147483648"));
    }

    public final synchronized String getAppVersion() {
        return this.store.getValue(4, "0.0.0");
    }

    public final synchronized void setAppVersion(String version) {
        this.store.putValue(4, version);
    }

    public final synchronized String getSessionTime() {
        return this.store.getValue(8, "0");
    }

    public final synchronized void setSessionTime(String time) {
        this.store.putValue(8, time);
    }

    public final synchronized void setClockTime(long time) {
        // Updates the live clock and persists the value, so the next initialize builds its Clock
        // from the same base time.
        this.clock.baseTime = time;
        this.store.putValue(9, String.valueOf(time));
    }

    private synchronized long getAATime() {
        return Long.parseLong(this.store.getValue(9, "0"));
    }

    public final synchronized void setServerStatus(String status) {
        this.store.putValue(11, status);
    }

    /**
     * Ends pad-list mode for the rest of the process, which lets the geo, tag-setting and audience
     * refreshes run again, and marks the server status as NONE.
     */
    public final synchronized void clearPadList() {
        this.hasPadList = false;
        this.fileStore.removeKey(".padlist");
        this.setServerStatus("NONE");
    }

    public final synchronized void setDntEnabled(boolean val) {
        this.dntEnabled = val;
        this.store.putValue(16, val ? "Y" : "N");
        // Both DNT parameters carry "1" or "0". rebuildTags is rerun because dntEnabled decides
        // whether user tags are merged into appTags.
        String dntStr = val ? "1" : "0";
        this.paramTracker.setParam("DNT", dntStr);
        this.paramTracker.setParam("DNT_ON", dntStr);
        this.rebuildTags();
    }

    /**
     * Scalar values become parameters under their own key. Array values are split into one
     * parameter per element, numbered from 1; for example {"cat":["a","b"]} sets cat:1=a and
     * cat:2=b. Any failure is reported and stops processing of the remaining keys.
     */
    public final synchronized void applyParams(JSONObject params) {
        try {
            Iterator<String> pKeys = params.keys();

            while(pKeys.hasNext()) {
                String key = pKeys.next();
                if(params.optJSONArray(key) == null) {
                    this.paramTracker.setParam(key, params.getString(key));
                } else if(params.optJSONArray(key) != null) {
                    JSONArray values = params.getJSONArray(key);

                    for(int i = 0; i < values.length(); ++i) {
                        if(values.optString(i) != null) {
                            this.paramTracker.setParam(String.format("%s:%d", key, i + 1), values.optString(i));
                        }
                    }
                }
            }
        } catch(Throwable ex) {
            ErrorReporter.report(this.dispatcher, ex);
        }
    }

    public final synchronized boolean getDNT() {
        return this.store.getValue(16, "N").equals("Y");
    }

    public final synchronized String getAdvertisingId() {
        return this.advertisingId;
    }

    public final synchronized String getAdvertisingIdMd5() {
        return this.advertisingIdMd5;
    }

    public final synchronized String getAdvertisingIdSha1() {
        return this.advertisingIdSha1;
    }

    /**
     * Keeps the id, its two hashes, slot 17 and the IDFA request parameters in step. A null id
     * clears both hashes.
     */
    public final synchronized void setAdvertisingId(String idfa) {
        this.advertisingId = idfa;
        this.advertisingIdMd5 = this.advertisingId == null ? null : StringUtils.md5(this.advertisingId);
        this.advertisingIdSha1 = this.advertisingId != null ? StringUtils.sha1(this.advertisingId) : null;
        this.store.putValue(17, idfa);
        this.paramTracker.setParam("IDFA", this.advertisingId);
        this.paramTracker.setParam("IDFA_MD5", this.advertisingIdMd5);
        this.paramTracker.setParam("IDFA_SHA1", this.advertisingIdSha1);
    }

    public final synchronized String getDeviceSerial() {
        return this.deviceSerial;
    }

    public final synchronized String getDeviceSerialHash() {
        return this.deviceSerialHash;
    }

    /**
     * Wraps the single object as {"count":1,"items":[padList]}, the same shape AdResponse.fromJson
     * reads back in initialize. The status stored in slot 11 records whether FileStore accepted
     * it.
     */
    public final synchronized void storePadList(JSONObject padList) {
        try {
            JSONArray pPadListData = new JSONArray();
            pPadListData.put(padList);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("count", 1);
            jsonObject.put("items", pPadListData);
            if(this.fileStore.verifyKey(".padlist", jsonObject.toString())) {
                this.setServerStatus("COMPLETE_ADLIST");
            } else {
                this.setServerStatus("ERROR");
            }
        } catch(Throwable ex) {
            ErrorReporter.report(this.dispatcher, ex);
        }

    }

    private synchronized void loadBlockedSignatures() {
        // Blocked signatures expire after thirty days
        long expireTime = System.currentTimeMillis() - 2592000000L;
        this.store.purgeSignaturesBefore(expireTime);
        this.blockedSignatures = this.store.getBlockedSignatures();
        if(ServerConfig.isDebug) {
            StringBuilder sb = new StringBuilder();
            sb.append("[");

            Iterator<String> iterator = this.blockedSignatures.iterator();
            while(iterator.hasNext()) {
                String signature = iterator.next();
                sb.append(signature).append(",");
            }

            // Drops the trailing comma only when at least one signature was appended, so an empty
            // list logs as "[]".
            if(sb.length() > 1) {
                sb.setLength(sb.length() - 1);
            }
            sb.append("]");
            Logger.i("BlockedSignature=" + sb.toString());
        }

    }

    /**
     * Always forwarded to the store, while the in-memory list skips duplicates so each signature
     * appears in it at most once.
     */
    public final synchronized void addBlockedSignature(String signature) {
        this.store.addBlockedSignature(signature);
        if(!this.blockedSignatures.contains(signature)) {
            this.blockedSignatures.add(signature);
        }
    }

    public final synchronized List<String> getBlockedSignatures() {
        return this.blockedSignatures;
    }

    public final boolean isBlocked(String signature) {
        return signature != null && this.blockedSignatures.contains(signature);
    }

    public final synchronized boolean isDataAssetReady() {
        String status = this.getStored(1, null);
        return status != null && status.equals("Y");
    }

    /**
     * Any status other than "Y" only records the status and time. "Y" also cancels a pending reset
     * in slot 6 and fires DATA_ASSET_READY.
     */
    public final synchronized void setDataAssetReady(String status, long time) {
        this.putStored(1, status);
        this.putStored(5, String.valueOf(time));
        if(status.equals("Y")) {
            this.putStored(6, "N");
            Bundle bundle = new Bundle();
            bundle.putInt("type", EventType.DATA_ASSET_READY.ordinal());
            this.dispatcher.dispatch(bundle);
        }

    }

    /**
     * Takes effect at the next initialize, which then clears the data asset state and deletes the
     * stored files.
     */
    public final synchronized void markPendingReset() {
        this.putStored(6, "Y");
    }

    /**
     * A refresh is considered only once geo info has a real geo id (not -321) and a non-empty geo
     * group. It is then needed when no config is loaded, when slot 19 forces it, or when the
     * stored config is older than servingCfgTtl. Math.abs makes a stored timestamp in the future
     * count as elapsed time too.
     */
    public final synchronized boolean shouldRefreshServing() {
        boolean result = false;
        if(this.geoInfo != null && this.geoInfo.geoId != -321 && this.geoInfo.geoGroup != null && !this.geoInfo.geoGroup.isEmpty()) {
            String forceRefresh = this.getStored(19, "N");
            ConfigReader configReader = this.repoFactory;
            long ts = System.currentTimeMillis();
            ServingConfig config = this.servingConfig;
            boolean force = forceRefresh.equals("Y");
            if(config == null || force || Math.abs(ts - configReader.source.getTimestamp(".serving_cfg")) > config.servingCfgTtl) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Needs a valid config with an app id. The hierarchy is stale when forced by slot 24 or when
     * its updatedTime is below the config's phUpdatedTime, and a missing hierarchy counts as time
     * 0.
     */
    public final synchronized boolean shouldRefreshPlacement() {
        String forceRefresh = this.getStored(24, "N");
        ServingConfig config = this.servingConfig;
        AdGroups placementHierarchy = this.placementHierarchy;
        boolean force = forceRefresh.equals("Y");
        return config != null && config.isValid() && config.appId != null && (force || (placementHierarchy == null ? 0L : placementHierarchy.updatedTime) < config.phUpdatedTime);
    }

    /**
     * Never refreshes while a pad list is active. Otherwise the geo data is refetched once its
     * stored timestamp is more than geoRefreshInterval old, or more than one hour (3600000 ms)
     * when no serving config is loaded.
     */
    public final synchronized boolean shouldRefreshGeo() {
        boolean result = false;
        ConfigReader configReader = this.repoFactory;
        long ts = System.currentTimeMillis();
        ServingConfig config = this.servingConfig;
        if(!this.hasPadList) {
            long lastUpdate = configReader.source.getTimestamp(".geographic_info");
            boolean enabled = ServerConfig.isEnabled;
            long period = config != null ? config.geoRefreshInterval : 3600000L;
            if(Math.abs(ts - lastUpdate) > period) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Same staleness rule as shouldRefreshPlacement, using tagSettingUpdatedTime and force slot
     * 26, but it also needs a tag URL and no active pad list.
     */
    public final synchronized boolean shouldRefreshTagSettings() {
        String forceRefresh = this.getStored(26, "N");
        ServingConfig config = this.servingConfig;
        TagSet tagSetting = this.tagSetting;
        boolean padList = this.hasPadList;
        boolean force = forceRefresh.equals("Y");
        return !padList && config != null && config.isValid() && config.tagUrl != null && (force || (tagSetting == null ? 0L : tagSetting.updatedTime) < config.tagSettingUpdatedTime);
    }

    /**
     * Starts from true and is turned off when a pad list is active, the config is missing or
     * invalid, or no audience URL is set. When not forced through slot 27, it is also off while
     * the stored user tags are within audienceRefreshInterval.
     */
    public final synchronized boolean shouldRefreshAudience() {
        boolean result = true;
        String forceRefresh = this.getStored(27, "N");
        ConfigReader configReader = this.repoFactory;
        long ts = System.currentTimeMillis();
        ServingConfig config = this.servingConfig;
        boolean padList = this.hasPadList;
        boolean force = forceRefresh.equals("Y");
        if(!padList && config != null && config.isValid() && !StringUtils.isEmpty(config.audienceUrl)) {
            if(!force) {
                long lastUpdate = configReader.source.getTimestamp(".audience_user_tags");
                long period = config.audienceRefreshInterval;
                if(Math.abs(ts - lastUpdate) <= period) {
                    result = false;
                }
            }
        } else {
            result = false;
        }
        return result;
    }

    public final synchronized String getAppId() {
        return this.servingConfig == null ? null : this.servingConfig.appId;
    }

    /**
     * Falls back to ServerConfig.geoInfoUrl when no config is loaded or its server URL is empty.
     */
    public final synchronized String getServerUrl() {
        String result;
        if(this.servingConfig != null && !StringUtils.isEmpty(this.servingConfig.serverUrl)) {
            result = this.servingConfig.serverUrl;
        } else {
            result = ServerConfig.geoInfoUrl;
        }
        return result;
    }

    /**
     * The new geo data is applied only if it parses and FileStore accepts the raw JSON. A changed
     * geo id sets the serving refresh flag, because shouldRefreshServing depends on geo. Request
     * parameters are then rewritten, where forced ids from setGeoId still take priority, the geo
     * tags are saved, and DATA_GEO_CHANGED is fired. Returns false on any failure.
     */
    public final synchronized boolean applyGeoInfo(JSONObject json) {
        try {
            GeoTarget geoTarget = GeoTarget.parse(json);
            if(geoTarget != null && this.fileStore.verifyKey(".geographic_info", json.toString())) {
                if(this.geoInfo != null && geoTarget.geoId != this.geoInfo.geoId) {
                    this.setServingRefreshFlag(true);
                }
                this.geoInfo = geoTarget;
                this.paramTracker.setParam("GEO_GROUP_ID", this.getGeoGroupId());
                this.paramTracker.setParam("GEO_ID", String.valueOf(this.getGeoId()));
                if(this.geoInfo.ip != null) {
                    this.paramTracker.setParam("IP", this.geoInfo.ip);
                }
                if(this.geoInfo.ipv6 != null) {
                    this.paramTracker.setParam("IPV6", this.geoInfo.ipv6);
                }
                saveTags(".audience_geo_tags", this.geoInfo.tags);
                Bundle pBundle = new Bundle();
                pBundle.putInt("type", EventType.DATA_GEO_CHANGED.ordinal());
                this.dispatcher.dispatch(pBundle);
                return true;
            }
        } catch(Throwable ex) {
            ErrorReporter.report(this.dispatcher, ex);
        }
        return false;
    }

    public final synchronized boolean applyTagSetting(final JSONObject tagSettings) {
        boolean flag = false;
        try {
            TagSet tagSetting = TagSet.fromJson(tagSettings);
            if(tagSetting != null) {
                // The force flag is cleared once the JSON parses, even if storing it then fails.
                this.clearTagSettingFlag();
                if(this.fileStore.verifyKey(".tag_setting", tagSettings.toString())) {
                    this.tagSetting = tagSetting;
                    flag = true;
                }
            }

        } catch(Throwable pError) {
            ErrorReporter.report(this.dispatcher, pError);
        }

        return flag;
    }

    /**
     * Mirrors applyTagSetting: the force flag in slot 24 is cleared after a successful parse, and
     * the in-memory hierarchy and DATA_PH_CFG_CHANGED event follow only when FileStore accepts the
     * JSON.
     */
    public final synchronized boolean applyPlacementHierarchy(final JSONObject phJson) {
        boolean flag = false;
        try {
            AdGroups placementHierarchy = AdGroups.parse(phJson);
            if(placementHierarchy != null) {
                this.clearPlacementFlag();
                if(this.fileStore.verifyKey(".ph_cfg", phJson.toString())) {
                    this.placementHierarchy = placementHierarchy;
                    if(ServerConfig.isDebug) {
                        Logger.debug("on PlacementHierarchy update !");
                    }

                    if(this.dispatcher != null) {
                        Bundle pBundle = new Bundle();
                        pBundle.putInt("type", EventType.DATA_PH_CFG_CHANGED.ordinal());
                        this.dispatcher.dispatch(pBundle);
                    }

                    flag = true;
                }
            }
        } catch(Throwable ex) {
            ErrorReporter.report(this.dispatcher, ex);
        }

        return flag;
    }

    /**
     * Does nothing until a serving config exists. When DeviceLevel is fixed, the config's
     * fixedDeviceLevel is used instead of the measured score. The resulting level is always
     * published as DEVICE_LEVEL.
     */
    private void initAdaptiveDeviceLevel() {
        if(this.servingConfig != null) {
            if(!this.deviceLevelFixed) {
                // Pick the level of the first range that holds the measured score
                int score = DeviceLevel.getRawLevel();
                // Ranges are half-open [minScore, maxScore) and the first match wins. For example,
                // a score of 55 with ranges [0,50)->1 and [50,80)->2 gives level 2, and a score
                // matching no range keeps level 1.
                int deviceLevel = 1;

                Iterator<LevelRange> iterator = this.servingConfig.deviceLevelRanges.iterator();
                while(iterator.hasNext()) {
                    LevelRange range = iterator.next();
                    if(range.minScore <= score && score < range.maxScore) {
                        deviceLevel = range.level;
                        break;
                    }
                }
                DeviceLevel.setLevel(deviceLevel);
            } else {
                DeviceLevel.setLevel(this.servingConfig.fixedDeviceLevel);
            }

            this.paramTracker.setParam("DEVICE_LEVEL", String.valueOf(DeviceLevel.getLevel()));
        }

    }

    /**
     * Removes the signature from both the persistent store and the in-memory map so the two stay
     * consistent.
     */
    private static void removeSignature(String signature, KeyValueStore kvs, ConcurrentHashMap<String, Long> pSigs) {
        kvs.removeSignature(signature);
        pSigs.remove(signature);
    }

    /**
     * Keys have the form "adId-signature" or just "adId"; for example "123-abc" splits into ad
     * "123" and signature "abc". When the config reports version 0 for the ad, the entry keyed by
     * the ad id is removed; when it reports 0 for the signature, the full key is removed. Removing
     * entries while iterating is permitted by ConcurrentHashMap's weakly consistent key set.
     */
    private static void pruneSignatures(ServingConfig pServingCfg, ConcurrentHashMap<String, Long> pSigs, KeyValueStore kvs) {
        if(pSigs != null && pSigs.size() != 0 && pServingCfg.signatures != null) {
            for(String key : pSigs.keySet()) {
                String adId;
                String signature;
                if(key.indexOf("-") != -1) {
                    String[] parts = key.split("-");
                    adId = parts[0];
                    signature = parts[1];
                } else {
                    signature = null;
                    adId = key;
                }

                if(pServingCfg.getAdVersion(adId) == 0L) {
                    removeSignature(adId, kvs, pSigs);
                }

                if(signature != null && pServingCfg.getSignatureVersion(signature) == 0L) {
                    removeSignature(key, kvs, pSigs);
                }
            }
        }
    }

    public final synchronized boolean applyServingConfig(JSONObject json) {
        boolean isSuccess = false;

        try {
            ServingConfig servingConfig = ServingConfig.fromJson(json);
            if(servingConfig != null) {
                // The serving refresh flag is cleared as soon as the JSON parses, before storage
                // is attempted.
                this.setServingRefreshFlag(false);
                if(this.fileStore.verifyKey(".serving_cfg", json.toString())) {
                    // A config with the same serverTime as the loaded one counts as success but
                    // keeps the old object, and skips the device-level, pruning and event steps.
                    if(this.servingConfig != null && servingConfig.serverTime == this.servingConfig.serverTime) {
                        isSuccess = true;
                    } else {
                        if(ServerConfig.isDebug) {
                            Logger.debug("on Serving Config update ! server time=" + new SimpleDateFormat("yyyy-MM-dd:HH mm ss").format(new Date(servingConfig.serverTime)));
                        }

                        // The new config is installed first, because initAdaptiveDeviceLevel and
                        // pruneSignatures both read from it.
                        this.servingConfig = servingConfig;
                        this.initAdaptiveDeviceLevel();
                        pruneSignatures(this.servingConfig, this.pendingSignatures, this.store);
                        if(this.dispatcher != null) {
                            Bundle pBundle = new Bundle();
                            pBundle.putInt("type", EventType.DATA_SERVING_CFG_CHANGED.ordinal());
                            this.dispatcher.dispatch(pBundle);
                        }

                        isSuccess = true;
                    }
                }
            }
        } catch(Throwable pError) {
            ErrorReporter.report(this.dispatcher, pError);
        }

        return isSuccess;
    }

    public final synchronized ServingConfig getServingConfig() {
        return this.servingConfig;
    }

    public final synchronized AdGroup getPlacementById(String placementId) {
        return this.placementHierarchy != null ? this.placementHierarchy.getGroupByName(placementId) : null;
    }

    public final synchronized AdGroup getPlacementByRef(String refId) {
        return this.placementHierarchy != null ? this.placementHierarchy.getGroupByPlacement(refId) : null;
    }

    /**
     * Writes the history under the same .req_history key that initialize reads, where buckets
     * older than three days are filtered out on the next load.
     */
    public final synchronized void saveRequestHistory() {
        if(this.requestHistory != null) {
            try {
                JSONObject pJSONObject = StatsByKey.toJson(this.requestHistory);
                if(pJSONObject != null) {
                    this.fileStore.verifyKey(".req_history", pJSONObject.toString());
                }
            } catch(Throwable ex) {
                ErrorReporter.report(this.dispatcher, ex);
            }
        }

    }

    /**
     * Sums every day bucket recorded for the key. A missing history, key or count table gives 0.
     */
    public final synchronized int getRequestCount(String adGroupId) {
        if(this.requestHistory == null) {
            return 0;
        } else {
            StatsByKey history = this.requestHistory;
            SparseCounts sparseArrayCompat = history.entries == null ? null : history.entries.get(adGroupId);
            if(sparseArrayCompat == null) {
                return 0;
            } else if(sparseArrayCompat.counts == null) {
                return 0;
            } else {
                int requestCount = 0;
                int i = 0;

                for(int counts = sparseArrayCompat.counts.size(); i < counts; ++i) {
                    requestCount += sparseArrayCompat.counts.valueAt(i);
                }

                return requestCount;
            }
        }
    }

    /**
     * Returns true whenever both the history and the map are non-null, even when history.entries
     * is null and nothing gets recorded.
     */
    public final synchronized boolean recordRequests(Map<String, Integer> requestCountMap) {
        boolean flag = false;
        if(this.requestHistory != null && requestCountMap != null) {
            Iterator<Map.Entry<String, Integer>> it = requestCountMap.entrySet().iterator();
            long millis = System.currentTimeMillis();
            // Counts are bucketed by the start of the day, in seconds
            int epochSeconds = (int)((millis - millis % 86400000L) / 1000L);

            while(it.hasNext()) {
                Map.Entry<String, Integer> requestCount = it.next();
                StatsByKey history = this.requestHistory;
                String key = requestCount.getKey();
                int count = requestCount.getValue().intValue();
                if(history.entries != null) {
                    if(!history.entries.containsKey(key)) {
                        history.entries.put(key, new SparseCounts());
                    }
                    SparseCounts stats = history.entries.get(key);
                    int current = stats.counts.get(epochSeconds);
                    stats.counts.put(epochSeconds, current + count);
                }
            }

            flag = true;
        }

        return flag;
    }

    public final synchronized void flushStore() {
        if(this.store != null) {
            this.store.commit();
        }
    }

    public final synchronized void commitStore() {
        if(this.store != null) {
            this.store.commit();
        }
    }

    /**
     * Removes the cached config, placement, ad list and request history documents; the in-memory
     * copies stay until reset or the next startup.
     */
    public final synchronized void clearCache() {
        this.fileStore.removeKey(".serving_cfg");
        this.fileStore.removeKey(".ph_cfg");
        this.fileStore.removeKey(".adlist");
        this.fileStore.removeKey(".req_history");
    }

    public final synchronized void removeCache(String name) {
        this.fileStore.removeKey(name);
    }

    /**
     * Clears in-memory state and reruns initialize with -1 so the stored test mode is kept. The
     * existing store and any persisted ids carry over.
     */
    public final synchronized void reset() {
        this.clearState();
        this.initialize(this.context, this.dispatcher, -1, this.fileStore);
    }

    private synchronized void clearState() {
        this.servingConfig = null;
        this.placementHierarchy = null;
        this.requestHistory = null;
        this.appTags.clear();
        this.blockedSignatures.clear();
    }

    /**
     * The bundle's "type" holds an EventType ordinal. After SDK_SHUT_DOWN every later event is
     * ignored. Other types, including SESSION_END, change nothing.
     */
    @Override
    public final void dispatch(Bundle eventData) {
        if(!this.shutDown) {
            EventType eventType = EventType.values()[eventData.getInt("type")];
            if(eventType == EventType.SESSION_START) {
                double[] latLng = LocationUtil.getLocation(this.context);

                // Location parameters are set only when LocationUtil returns exactly a
                // latitude/longitude pair.
                if(latLng != null && latLng.length == 2) {
                    this.paramTracker.setParam("LATITUDE", String.valueOf(latLng[0]));
                    this.paramTracker.setParam("LONGITUDE", String.valueOf(latLng[1]));
                }
            } else if(eventType == EventType.NETWORK_CHANGED) {
                int networkType = eventData.getInt("network_type");
                this.paramTracker.setParam("CONNECTION_TYPE", String.valueOf(networkType));
            } else if(eventType == EventType.SDK_SHUT_DOWN) {
                this.shutDown = true;
            }
        }

    }

    @Override
    public final List<EventType> getItems() {
        return Arrays.asList(this.eventTypes);
    }

    public final synchronized boolean saveAudienceTargeting(List<String> tags) {
        return saveTags(".audience_targeting", tags);
    }

    /**
     * Clears the audience force flag in slot 27 before saving, so shouldRefreshAudience falls back
     * to the timestamp check.
     */
    public final synchronized boolean saveUserTags(List<String> tags) {
        this.setUserTagsFlag(false);
        return saveTags(".audience_user_tags", tags);
    }

    public final synchronized boolean saveGeoTags(List<String> tags) {
        return saveTags(".audience_geo_tags", tags);
    }

    /**
     * Clears the old numbered parameters for this prefix, then writes the new ones starting at 1;
     * for example prefix "APP_TAGS:" gives APP_TAGS:1, APP_TAGS:2 and so on. Locking on
     * paramTracker keeps the remove-then-set sequence from mixing with other writers that use the
     * same lock.
     */
    private void storeTagList(String tagPrefix, List<String> tags) {
        synchronized(this.paramTracker) {
            // Remove the previously stored numbered tags until the first missing one
            for (int index = 1; index < Integer.MAX_VALUE; ++index) {
                String tag = String.format(tagPrefix + "%s", index);
                if (this.paramTracker.getParam(tag) == "") {
                    break;
                }
                this.paramTracker.removeParam(tag);
            }

            for (int i = 0; i < tags.size(); ++i) {
                String tag = String.format(tagPrefix + "%s", i + 1);
                this.paramTracker.setParam(tag, tags.get(i));
            }
        }
    }

    /**
     * Drops empty and duplicate tags while keeping first-seen order; for example ["a","","a","b"]
     * becomes ["a","b"]. It then stores them joined by "#!#%". The event fires only when the set
     * differs from the stored one in size or content, so a reordered set such as [b,a] against
     * [a,b] does not trigger rebuildTags.
     */
    private boolean saveTags(String key, List<String> setTags) {
        boolean saved;
        List<String> tags = new ArrayList<>();

        try {
            if(setTags != null) {
                List<String> tagSet = new ArrayList<>();
                for(String tag : setTags) {
                    if(tag.length() > 0 && !tagSet.contains(tag)) {
                        tagSet.add(tag);
                    }
                }

                tags.addAll(tagSet);
            }

            List<String> oldTags = this.fileStore.readLines(key);
            String tagsStr = joinTags(tags);

            if(!this.fileStore.verifyKey(key, tagsStr)) {
                saved = false;
            } else {
                boolean updated = tags.size() != oldTags.size() || !oldTags.containsAll(tags);
                if(updated) {
                    if(ServerConfig.isDebug) {
                        Logger.debug("need update [" + key + "]");
                    }

                    this.rebuildTags();
                    Bundle pBundle = new Bundle();
                    pBundle.putInt("type", EventType.DATA_AUDIENCE_TARGETING_CHANGED.ordinal());
                    this.dispatcher.dispatch(pBundle);
                }

                saved = true;
            }
        } catch(Throwable ex) {
            ErrorReporter.report(this.dispatcher, ex);
            saved = false;
        }

        return saved;
    }

    public final synchronized List<String> getAudienceTags() {
        return this.appTags;
    }

    /**
     * Merges app tags, then user tags (skipped when DNT is on), then geo tags into one list
     * without duplicates. Each source is still published separately as numbered parameters, and
     * storeTagList for USER_TAGS runs regardless of dntEnabled.
     */
    private void rebuildTags() {
        List<String> tagSet = new ArrayList<>();
        List<String> tags = this.fileStore.readLines(".audience_targeting");
        tagSet.addAll(tags);
        this.storeTagList("APP_TAGS:", tags);
        List<String> userTags = this.fileStore.readLines(".audience_user_tags");
        if(!this.dntEnabled) {
            if(userTags.size() > 0) {
                Iterator<String> userIterator = userTags.iterator();

                while(userIterator.hasNext()) {
                    String tag = userIterator.next();
                    if(!tagSet.contains(tag)) {
                        tagSet.add(tag);
                    }
                }
            }
        }

        this.storeTagList("USER_TAGS:", userTags);
        List<String> geoTags = this.fileStore.readLines(".audience_geo_tags");
        if(geoTags.size() > 0) {
            Iterator<String> geoIterator = geoTags.iterator();

            while(geoIterator.hasNext()) {
                String geoTag = geoIterator.next();
                if(!tagSet.contains(geoTag)) {
                    tagSet.add(geoTag);
                }
            }
        }

        this.storeTagList("GEO_TAGS:", geoTags);
        this.appTags = tagSet;
    }

    /**
     * Returns an empty string if joining fails, after reporting the error.
     */
    private String joinTags(List<String> tags) {
        String str = "";

        try {
            str = TextUtils.join("#!#%", tags);
        } catch(Throwable ex) {
            ErrorReporter.report(this.dispatcher, ex);
        }

        return str;
    }

    public final synchronized void setServingRefreshFlag(boolean val) {
        this.putStored(19, val ? "Y" : "N");
    }

    private synchronized void clearPlacementFlag() {
        this.putStored(24, "N");
    }

    public final synchronized void setTagBlockedFlag(boolean val) {
        this.putStored(25, val ? "Y" : "N");
    }

    public final synchronized boolean isTagBlocked() {
        return this.getStored(25, "N").equals("Y");
    }

    private synchronized void clearTagSettingFlag() {
        this.putStored(26, "N");
    }

    public final synchronized void setUserTagsFlag(boolean val) {
        this.putStored(27, val ? "Y" : "N");
    }

    /**
     * Returns true only when the serving config has a preload config for the group's name with
     * autoFetch set. The argument is dereferenced only when preload settings exist.
     */
    public final synchronized boolean isPlacementEnabled(AdGroup placementHierarchy) {
        PreloadConfig config = null;
        AdRequest adRequest;
        if(this.servingConfig != null) {
            adRequest = this.servingConfig.preloadSettings;
        } else {
            adRequest = null;
        }

        if(adRequest != null) {
            config = adRequest.getPreloadConfig(placementHierarchy.name);
        }

        return config != null ? config.autoFetch : false;
    }

    /**
     * Keeps the TEST_MODE request parameter and slot 12 in step. It needs paramTracker to exist,
     * which is why initialize calls it only after creating the tracker.
     */
    private void setTestMode(boolean mode) {
        this.paramTracker.setParam("TEST_MODE", mode ? "Y" : "N");
        this.store.putValue(12, mode ? "Y" : "N");
    }

    /**
     * Persists a newly read user agent in slot 28 so later starts can restore it in initialize
     * without calling this again.
     */
    final void initUserAgent() {
        this.userAgent = DeviceInfo.getUserAgent(this.context, Build.VERSION.SDK_INT);
        if(this.userAgent != null) {
            this.putStored(28, this.userAgent);
            this.paramTracker.setUserAgent(this.userAgent);
        }
    }

    /**
     * When the user agent is still unknown, it is read right away on the main thread. From any
     * other thread a ConfigRetryTask is posted to the main looper instead, and this call sees no
     * user agent and returns null. An empty user agent or any exception also yields null rather
     * than an empty map.
     */
    public final Map<String, String> getRequestHeaders() {
        try {
            if(this.userAgent == null) {
                if(ThreadUtils.isMainThread()) {
                    this.initUserAgent();
                } else {
                    new Handler(this.context.getMainLooper()).post(new ConfigRetryTask(this));
                }
            }

            String userAgentStr = this.userAgent;
            if(!StringUtils.isEmpty(userAgentStr)) {
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", userAgentStr);
                return headers;
            }
        } catch(Exception ex) {
            Logger.e(ex);
        }

        return null;
    }
}
