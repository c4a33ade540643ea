/*
 * Runs one ad network's downloaded script in an Interpreter and answers the script's host calls
 * through lookup. start queues a ScriptLoadTask, which either loads the stored script or first
 * downloads a newer one through retryUpgrade and UpgradeCallback. loadScript then calls
 * requestAds, which sends the script getAdListTag or getAdUnits depending on config.type. Every
 * script call goes through callFunctionAsync, which raises pendingCalls; InvokeTask and the HTTP
 * and VAST callbacks lower it. Whichever brings it to zero marks the engine idle or, after close,
 * drops engine and manager. Each request posts a 20 second timeout that the first READY event
 * removes.
 */
package com.elderix.sdk.ad;

import com.elderix.script.engine.Interpreter;
import com.elderix.script.engine.JsonLookup;
import com.elderix.sdk.ad.provider.AdNetworkConfig;
import com.elderix.sdk.ad.provider.AdUnitItem;
import com.elderix.sdk.config.ServerConfig;
import com.elderix.sdk.model.AdGroup;
import com.elderix.sdk.model.AdGroups;
import com.elderix.sdk.util.ErrorReporter;
import com.elderix.sdk.util.FileUtil;
import com.elderix.sdk.util.Logger;
import com.elderix.sdk.util.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdNetworkScript implements JsonLookup {

    /**
     * Cleared to null once the session is stopped and no call is pending, which is why several
     * methods below check it for null.
     */
    public CampaignManager manager;

    /**
     * Answers getAppProperty lookups and is sent to the script as "app" in the getAdUnits
     * arguments.
     */
    private JSONObject appInfo;

    private JSONArray segments;

    /**
     * Each unit's json is collected into "units.items" of the getAdUnits arguments.
     */
    private List<AdUnitItem> units;

    public AdNetworkConfig config;

    /**
     * Stays null until loadScript builds it from an existing script file; requestAds does nothing
     * while it is null.
     */
    public Interpreter engine;

    /**
     * Written by UpgradeCallback after a successful download and read by loadScript.
     */
    public String scriptPath;

    /**
     * True once READY has been forwarded for the current request; requestAds resets it so each
     * request gets one READY through.
     */
    public boolean readySignaled;

    // Script calls still in flight; the engine is released or marked idle once this drops to zero
    int pendingCalls;
    /**
     * Set after getAdUnits has been queued, so an ADTAG network is asked for units only once per
     * instance.
     */
    public boolean adTagSent;

    /**
     * Guards start so loading is queued once, and makes resolveUnit a no-op until start has run.
     */
    private boolean started;
    /**
     * Set only by ScriptStopTask; once true, no load, request or script call is queued any more.
     */
    public boolean stopped;

    /**
     * Maps each function name the script may call to its case number in lookup.
     */
    private Map<String, Integer> functionIds;

    /**
     * Posted by requestAds and removed in lookup when the script first emits READY.
     */
    private Runnable timeoutTask = new TimeoutTask(this);

    public AdNetworkScript(CampaignManager manager,
                    JSONObject appInfo,
                    JSONArray segments,
                    AdNetworkConfig config,
                    List<AdUnitItem> units) {
        pendingCalls = 0;
        this.manager = manager;
        this.appInfo = appInfo;
        this.segments = segments;
        this.config = config;
        this.units = units;

        this.scriptPath = this.manager.fileStore.networkDir(this.config.id, ".script");
        engine = null;

        StringBuilder dir = new StringBuilder().append(System.currentTimeMillis()).append("_").append(config.id);

        File logDir = new File(manager.fileStore.networkDir(this.config.id, ""));
        if (!logDir.exists()) {
            logDir.mkdirs();
        }

        started = false;
        stopped = false;
        readySignaled = false;
        adTagSent = false;

        // A name missing from this map is logged in lookup and answered with an empty object.
        functionIds = new HashMap<String, Integer>();
        functionIds.put("emit", 0);
        functionIds.put("getAppProperty", 1);
        functionIds.put("getSDKProperty", 2);
        functionIds.put("getProviderProperty", 3);
        functionIds.put("getValue", 4);
        functionIds.put("setValue", 5);
        functionIds.put("md5", 6);
        functionIds.put("getCampaignStatus", 7);
        functionIds.put("random", 8);
        functionIds.put("getSDKConfig", 9);
        functionIds.put("isAdBlocked", 10);
        functionIds.put("log", 11);
        functionIds.put("invoke", 12);
    }


    /**
     * Runs at most once and never after stop; the actual loading happens on the manager's
     * executor, not on the caller's thread.
     */
    public synchronized void start() {
        if (!started && !stopped) {
            started = true;
            manager.execute(new ScriptLoadTask(this));
        }
    }

    /**
     * stopped is set by the queued ScriptStopTask, not here, so a second close before that task
     * runs queues another task, which then finds stopped set and does nothing.
     */
    public synchronized void close() {
        if (!stopped) {
            manager.execute(new ScriptStopTask(this));
        }
    }

    /**
     * Builds one {ad_id, creative_id, status} object per campaign of this network; if reading or
     * building fails partway, the error is reported and the entries built so far are returned.
     */
    private JSONArray buildAdList() {
        JSONArray ret = new JSONArray();
        try {
            for (AdRecord record : manager.getCampaigns(config.id)) {
                JSONObject entry = new JSONObject();
                entry.put("ad_id", record.adId);
                entry.put("creative_id", record.creativeId);
                entry.put("status", record.status);
                ret.put(entry);
            }
        } catch (Throwable e) {
            AdNetworkScript.reportError(manager, e);
        }
        return ret;
    }

    /**
     * Dispatches a script call by name and always returns a JSON object: value-returning calls put
     * their answer under "value", while unknown names, failures and emit, setValue and log leave
     * it empty. Exceptions are reported here instead of being thrown back into the script.
     */
    @Override
    public JSONObject lookup(String key, JSONObject args) {

        boolean signal = false;
        JSONObject ret = new JSONObject();

        try {
            if (!functionIds.containsKey(key)) {
                Logger.log("Unknown function invokation [%s]", key);
                return ret;
            } else {

                switch (functionIds.get(key)) {
                    case 0: {
                        String eventType = args.getString("type");
                        // Only the first READY per request is forwarded and cancels the timeout;
                        // every other event type is always forwarded. For example READY, READY,
                        // CLICK emits the first READY and CLICK.
                        if (eventType.equals("READY")) {
                            if (!readySignaled) {
                                signal = true;
                                readySignaled = true;

                                manager.handler.removeCallbacks(timeoutTask);
                            }
                        } else {
                            signal = true;
                        }
                        if (signal) {
                            manager.emit(config.id, args);
                        }
                    }
                        break;
                    case 1: {
                        String ret_val = null;
                        String path = args.optString("key");
                        if (path != null) {
                            // A key "name:n" reads element n, counted from 1, of the array "name"
                            // in appInfo; "x:2" reads index 1, and a missing or too short array
                            // leaves ret_val null.
                            if (path.contains(":")) {
                                String[] parts = path.split(":");
                                int index = Integer.parseInt(parts[1]) - 1;
                                JSONArray array = appInfo.optJSONArray(parts[0]);
                                if (array != null && array.length() > index) {
                                    ret_val = array.optString(index, "");
                                }
                            } else {
                                // A plain key reads a top-level string of appInfo, "" if absent.
                                ret_val = appInfo.optString(args.optString("key", ""), "");
                            }
                        }
                        // A null ret_val, from the array case above, reaches the script as an
                        // empty string.
                        ret.put("value", ret_val == null ? "" : ret_val);
                    }
                        break;
                    case 2: {
                        ret.put("value", manager.stateManager.paramTracker.getParam(args.optString("key", "")));
                    }
                        break;
                    case 3: {
                        ret.put("value", config.properties.optString(args.optString("key", ""), ""));
                    }
                        break;
                    case 4: {
                        // Values live in providerStore under config.id, so scripts of different
                        // networks cannot see each other's keys.
                        ret.put("value", getStringProperty(args.optString("key", ""), ""));
                    }
                        break;
                    case 5: {
                        // The call is ignored unless both key and value are given.
                        if (args.has("key") && args.has("value")) {
                            setStringProperty(args.getString("key"), args.getString("value"));
                        }
                    }
                        break;
                    case 6: {
                        if (args.has("key")) {
                            ret.put("value", StringUtils.md5(args.getString("key")));
                        }
                    }
                        break;
                    case 7: {
                        ret.put("value", buildAdList());
                    }
                        break;
                    case 8: {
                        ret.put("value", Math.random());
                    }
                        break;
                    case 9: {
                        ret.put("value", manager.stateManager.getServingConfig().values);
                    }
                        break;
                    // The answer is the string "Y" or "N", not a boolean.
                    case 10: {
                        ret.put("value", manager.stateManager.isBlocked(args.getString("key")) ? "Y" : "N");
                    }
                        break;
                    case 11: {
                        // Script log lines are printed only when ServerConfig.isDebug is set.
                        if (ServerConfig.isDebug) {
                            Logger.log("provider[" + config.id + "]" + args.getString("key"));
                        }
                    }
                        break;
                    case 12: {
                        // invokeCommand answers "" when the manager is gone or the command throws.
                        ret.put("value", invokeCommand(args));
                    }
                        break;
                }
            }
        } catch (Throwable e) {
            AdNetworkScript.reportError(manager, e);
        }

        return ret;
    }

    /**
     * If the script file exists, builds an Interpreter from it and registers this object as its
     * lookup handler; a failed build is reported and engine keeps its previous value. requestAds
     * runs either way and does nothing while engine is null.
     */
    final void loadScript() {
        if (!stopped) {
            try {

                if (FileUtil.exists(scriptPath)) {
                    try {
                        engine = new Interpreter(scriptPath);
                        engine.handler = this;
                    } catch (Throwable e) {
                        AdNetworkScript.reportError(manager, e);
                    }
                }
                requestAds();
            } catch (Throwable e) {
                AdNetworkScript.reportError(manager, e);
            }
        }
    }

    /**
     * Synchronized with start, close and resolveUnit. An ADLIST network is asked on every call, an
     * ADTAG network only until adTagSent is set; any call past the guards resets readySignaled and
     * posts the timeout.
     */
    public void requestAds() {
        synchronized (this) {
            if (!stopped && engine != null) {
                if (config.type.equals("ADTAG") && adTagSent) {
                    return;
                }

                readySignaled = false;
                // The script has this long to emit READY
                manager.handler.postDelayed(timeoutTask, 20 * 1000);

                if (config.type.equals("ADLIST")) {

                    try {
                        JSONObject adList = new JSONObject();

                        JSONObject data = manager.getAdList(config.id);
                        // A missing ad list sends the script an empty object without an "adlist"
                        // key.
                        if (data != null) {
                            adList.put("adlist", data);
                        }

                        callFunctionAsync("getAdListTag", adList);
                    } catch (Throwable e) {
                        AdNetworkScript.reportError(manager, e);
                    }

                } else if (config.type.equals("ADTAG")) {

                    if (!adTagSent) {
                        try {
                            JSONObject paramString = new JSONObject();

                            paramString.put("app", appInfo);

                            paramString.put("segments", segments);

                            paramString.put("provider", config.properties);

                            // This replaces the bare array put under "segments" above, so the
                            // script receives segments as {"items": [...]}.
                            JSONObject segs = new JSONObject();
                            segs.put("items", segments);
                            paramString.put("segments", segs);

                            JSONArray unitList = new JSONArray();
                            for (AdUnitItem unit : units) {
                                unitList.put(unit.json);
                            }
                            JSONObject unitWrapper = new JSONObject();
                            unitWrapper.put("items", unitList);

                            paramString.put("units", unitWrapper);

                            AdGroups groups = manager.stateManager.placementHierarchy;
                            JSONObject groupWrapper = new JSONObject();
                            // Maps each placement group name to its type string; for repeated
                            // names the last group's type wins.
                            for (AdGroup group : groups.groups) {
                                groupWrapper.put(group.name, group.type.toString());
                            }

                            paramString.put("placement_groups", groupWrapper);

                            callFunctionAsync("getAdUnits", paramString);

                            // Set only after the call has been queued; an exception before this
                            // leaves it false so the next requestAds tries again.
                            adTagSent = true;
                        } catch (Throwable e) {
                            AdNetworkScript.reportError(manager, e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Ignored before start and after stop. Builds a unit description from the ad, copies
     * placement_group and placement from resolveData, and passes resolveData as "ext" after adding
     * the unit to it, so the caller's object is changed.
     */
    public synchronized void resolveUnit(LegacyAd ad, JSONObject resolveData) {
        if (!stopped && started) {

            try {
                JSONObject unit = new JSONObject();

                unit.put("unit_id", ad.unitId);
                unit.put("provider_id", ad.provider);
                unit.put("weight", ad.weight);
                unit.put("pkey", ad.json.opt("pkey"));
                unit.put("props", ad.json.opt("props"));

                JSONArray groups = new JSONArray();
                for (String group : ad.groups) {
                    groups.put(group);
                }
                unit.put("placement_groups", groups);

                JSONObject args = new JSONObject();
                args.put("unit", unit);

                if (resolveData.has("placement_group")) {
                    args.put("placement_group", resolveData.get("placement_group"));
                }

                if (resolveData.has("placement")) {
                    args.put("placement", resolveData.get("placement"));
                }

                resolveData.put("unit", unit);
                args.put("ext", resolveData);

                callFunctionAsync("resolveUnit", args);
            } catch (Throwable e) {
                AdNetworkScript.reportError(manager, e);
            }
        }
    }

    /**
     * ScriptLoadTask starts at attempt 0 and each RetryUpgradeTask passes attempt + 1, so at most
     * four downloads (0 to 3) run; the fifth call only logs and leaves the network unloaded. The
     * download result goes to UpgradeCallback.
     */
    final void retryUpgrade(int attempt) {
        if (!stopped) {
            if (attempt > 3) {
                Logger.log("Disable ad network [%d] for this session : too many retries", config.id);
            } else {
                Logger.log("Start upgrading ad network [%d] ...", config.id);
                manager.scheduler.assetManager.get(config.scriptUrl, "", new UpgradeCallback(this, attempt));
            }
        }
    }

    /**
     * The counter is raised before queueing, so it covers the call until InvokeTask or one of its
     * HTTP or VAST callbacks lowers it again; with no manager or after stop nothing is queued or
     * counted.
     */
    final void callFunctionAsync(String eventName, JSONObject paramObj) {
        if (manager != null && !stopped) {
            pendingCalls++;

            manager.execute(new InvokeTask(this, eventName, paramObj));
        }
    }

    /**
     * A null manager, as after a stopped session has been released, makes this do nothing.
     */
    static void reportError(CampaignManager manager, Throwable e) {
        if (manager != null) {
            ErrorReporter.report(manager.dispatcher, e);
        }
    }

    private Object invokeCommand(JSONObject args) {
        try {
            if (manager != null) {
                String command = args.optString("command");
                JSONObject param = args.optJSONObject("param");
                return manager.invoke(command, param);
            }
        } catch (Exception e) {
            Logger.e(e);
        }
        return "";
    }

    /**
     * Falls back to defaultValue once the manager has been cleared.
     */
    String getStringProperty(String key, String defaultValue) {
        return manager != null ? manager.providerStore.getString(config.id, key, defaultValue) : defaultValue;
    }

    void setStringProperty(String key, String value) {
        if (manager != null) {
            manager.providerStore.putString(config.id, key, value);
        }
    }

    /**
     * Gives the {"value": ...} shape the callbacks use for their "result" and "error" fields.
     */
    JSONObject wrapValue(String value) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("value", value);
        } catch (Throwable e) {
            AdNetworkScript.reportError(manager, e);
        }
        return ret;
    }
}
