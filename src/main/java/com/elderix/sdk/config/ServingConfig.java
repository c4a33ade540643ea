/*
 * Parses the server's serving config JSON into typed fields with defaults and keyed lookup maps.
 * parse rejects JSON without server_time, keeps the raw JSON in values, and hands the ad settings
 * and preload sections to AdSettings and AdRequest. After that the object is read through public
 * fields and getters. The lookup getters return 0 for any key that is not configured and never
 * throw on a null map or key.
 */
package com.elderix.sdk.config;

import com.elderix.sdk.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The ad serving config the server sends for this app: the other endpoints, cache sizes, sampling
 * and rate limits, device levels, preload settings, guard times and frequency rules.
 */
public final class ServingConfig {

	/**
	 * Delegates to parse, so it also returns null when server_time is missing.
	 */
	public static ServingConfig fromJson(JSONObject json) {
		return parse(json);
	}

	/**
	 * Null when the JSON lacks server_time; other keys fall back to their defaults.
	 */
	public static ServingConfig parse(JSONObject json) {
		if(json == null || !json.has("server_time")) {
			return null;
		}
		ServingConfig config = new ServingConfig();
		// The whole JSON is kept, so keys not copied into fields can still be read.
		config.values = json;
		config.serverTime = json.optLong("server_time");
		config.timestamp = json.optLong("timestamp", 0L);
		// Absent strings stay null; isValid rejects a config whose appId or adSourceUrl is null or
		// empty.
		config.appId = json.optString("app_id", null);
		config.serverUrl = json.optString("server_url", null);
		config.eventUrl = json.optString("event_url", null);
		config.previewUrl = json.optString("preview_url", null);
		config.assetsUrl = json.optString("assets_url", null);
		config.adSourceUrl = json.optString("ad_source_url", null);
		config.tagUrl = json.optString("tag_url", null);
		config.audienceUrl = json.optString("audience_url", null);
		config.cacheDir = json.optString("cache_dir", null);
		// A config that omits enabled is enabled.
		config.enabled = json.optBoolean("enabled", true);
		// Absent numeric keys keep the field defaults below instead of dropping to 0.
		config.maxCacheSize = json.optLong("max_cache_size", config.maxCacheSize);
		config.minCacheSize = json.optLong("min_cache_size", config.minCacheSize);
		config.rateLimitInterval = json.optLong("rate_limit_interval", config.rateLimitInterval);
		config.trackVisibility = json.optBoolean("track_visibility", true);
		config.trafficEnabled = json.optBoolean("traffic_enabled", false);
		config.errorSampleRate = json.optDouble("error_sample_rate", 0D);
		// An absent sampling rate means 1, while an absent error sample rate means 0.
		config.samplingRate = json.optDouble("sampling_rate", 1D);
		config.fixedDeviceLevel = json.optInt("fixed_device_level", 1);
		// Only object entries become ranges, kept in array order with no sorting or overlap check;
		// a missing min_score or max_score reads as 0 and a missing level as 1, so {"max_score":
		// 40, "level": 2} gives the range [0, 40) at level 2.
		JSONArray ranges = json.optJSONArray("device_level_ranges");
		if(ranges != null) {
			for(int i = 0; i < ranges.length(); i++) {
				JSONObject jo = ranges.optJSONObject(i);
				if(jo != null) {
					LevelRange range = new LevelRange();
					range.minScore = jo.optInt("min_score");
					range.maxScore = jo.optInt("max_score");
					range.level = jo.optInt("level", 1);
					config.deviceLevelRanges.add(range);
				}
			}
		}
		config.servingCfgTtl = json.optLong("serving_cfg_ttl", config.servingCfgTtl);
		config.geoRefreshInterval = json.optLong("geo_refresh_interval", config.geoRefreshInterval);
		config.audienceRefreshInterval = json.optLong("audience_refresh_interval", config.audienceRefreshInterval);
		config.phUpdatedTime = json.optLong("ph_updated_time", 0L);
		config.tagSettingUpdatedTime = json.optLong("tag_setting_updated_time", 0L);
		// The outer "signatures" object holds both an "ads" and a "signatures" map; the signatures
		// field is created only when that object exists, so without it getSignatureVersion sees
		// null and returns 0.
		JSONObject versions = json.optJSONObject("signatures");
		if(versions != null) {
			config.signatures = new HashMap<String, Long>();
			readLongs(versions.optJSONObject("ads"), config.adVersions);
			readLongs(versions.optJSONObject("signatures"), config.signatures);
		}
		// start_fill_rate and target_fill_rate fill scale and scaleLimit; absent keys keep 0 and
		// 1.
		config.scale = json.optDouble("start_fill_rate", config.scale);
		config.scaleLimit = json.optDouble("target_fill_rate", config.scaleLimit);
		config.postProcessTimeout = json.optLong("post_process_timeout", config.postProcessTimeout);
		// readLongs adds to the field's existing map.
		readLongs(json.optJSONObject("group_intervals"), config.groupIntervals);
		// Both parse methods return defaults for a missing section, so adSettings and
		// preloadSettings are never null after parse.
		config.adSettings = AdSettings.parse(json.optJSONObject("ad_settings"));
		config.preloadSettings = AdRequest.parse(json.optJSONObject("preload_settings"));
		readLongs(json.optJSONObject("delays"), config.delays);
		readLongs(json.optJSONObject("placement_guard_times"), config.placementGuardTimes);
		// Each guard's time is keyed by its group; when a group repeats, the last guard wins.
		JSONArray guards = json.optJSONArray("serving_guards");
		if(guards != null) {
			for(int i = 0; i < guards.length(); i++) {
				ServingGuard guard = ServingGuard.parse(guards.optJSONObject(i));
				if(guard != null) {
					config.groupGuardTimes.put(guard.group, guard.servingGuardTime);
				}
			}
		}
		// frequencyRules stays null without frequency_rules; when that object is present, both the
		// "ads" and "groups" maps always exist, even if empty.
		JSONObject frequency = json.optJSONObject("frequency_rules");
		if(frequency != null) {
			config.frequencyRules = new HashMap<String, Map<String, Long>>();
			Map<String, Long> ads = new HashMap<String, Long>();
			Map<String, Long> groups = new HashMap<String, Long>();
			readLongs(frequency.optJSONObject("ads"), ads);
			readLongs(frequency.optJSONObject("groups"), groups);
			config.frequencyRules.put("ads", ads);
			config.frequencyRules.put("groups", groups);
		}
		// how a card is tracked and clicked (read by the SDK's card views)
		config.clickUrl = json.optString("click_url", "");
		config.sdkFlag = json.optBoolean("inapp_browser", true);
		config.flushDelay = json.optLong("flush_delay", 0L);
		config.autoFlush = json.optBoolean("auto_flush", false);
		config.visibilityThreshold = json.optInt("visibility_threshold", 50);
		config.viewTimeout = json.optLong("view_timeout", 1000L);
		config.mediaVisibilityThreshold = json.optInt("media_visibility_threshold", 50);
		config.mediaViewTimeout = json.optLong("media_view_timeout", 2000L);
		// sponsorTag stays null without sponsor_tag; a tag with no label gets a null label.
		JSONObject sponsor = json.optJSONObject("sponsor_tag");
		if(sponsor != null) {
			config.sponsorTag = new SponsorTag();
			config.sponsorTag.label = sponsor.optString("label", null);
		}
		return config;
	}

	/** The sponsor label a video card shows in place of its countdown. */
	public static final class SponsorTag {
		public String label = null;
	}

	/**
	 * Copies every key of jo into the map as a long, overwriting keys already there; optLong reads
	 * numeric strings too and anything else as 0, so {"a": 5, "b": "7", "c": "x"} puts a=5, b=7
	 * and c=0.
	 */
	private static void readLongs(JSONObject jo, Map<String, Long> into) {
		if(jo != null) {
			JSONArray names = jo.names();
			// names() is null for an empty object, hence the check in the loop condition.
			for(int i = 0; names != null && i < names.length(); i++) {
				String name = names.optString(i);
				into.put(name, jo.optLong(name));
			}
		}
	}

	/** The config as served, which a provider script reads through getSDKConfig. */
	public JSONObject values = null;
	public long serverTime = 0L;
	public long timestamp = 0L;
	public String appId = null;
	public String serverUrl = null;
	/**
	 * Where recorded events are uploaded.
	 */
	public String eventUrl = null;
	public String previewUrl = null;
	public String assetsUrl = null;
	public String adSourceUrl = null;
	public String tagUrl = null;
	public String audienceUrl = null;
	public String cacheDir = null;
	public long maxCacheSize = 314572800L;
	public long minCacheSize = 52428800L;
	public long rateLimitInterval = 1000L;
	public boolean trackVisibility = true;
	public boolean trafficEnabled = false;
	public double errorSampleRate = 0D;
	public double samplingRate = 1D;
	public int fixedDeviceLevel = 1;
	public List<LevelRange> deviceLevelRanges = new ArrayList<LevelRange>();
	public long servingCfgTtl = 3600000L;
	public long geoRefreshInterval = 3600000L;
	public long audienceRefreshInterval = 3600000L;
	public long phUpdatedTime = 0L;
	public long tagSettingUpdatedTime = 0L;
	public String clickUrl = "";
	public boolean sdkFlag = true;
	public long flushDelay = 0L;
	public boolean autoFlush = false;
	public int visibilityThreshold = 50;
	public long viewTimeout = 1000L;
	public int mediaVisibilityThreshold = 50;
	public long mediaViewTimeout = 2000L;
	public SponsorTag sponsorTag = null;
	/**
	 * Version of each ad signature still served; null when the config lists none.
	 */
	public Map<String, Long> signatures = null;
	/**
	 * Always created and read only through getAdVersion.
	 */
	private Map<String, Long> adVersions = new HashMap<String, Long>();
	/**
	 * Fill rate control of ad-network units: the rate resolving starts from and the one it stops
	 * at.
	 */
	public double scale = 0D;
	public double scaleLimit = 1D;
	public long postProcessTimeout = 100L;
	public AdSettings adSettings = new AdSettings();
	private Map<String, Long> groupIntervals = new HashMap<String, Long>();
	public AdRequest preloadSettings = new AdRequest();
	public Map<String, Map<String, Long>> frequencyRules = null;
	/**
	 * Private and read through isEnabled.
	 */
	private boolean enabled = true;
	private Map<String, Long> delays = new HashMap<String, Long>();
	private Map<String, Long> placementGuardTimes = new HashMap<String, Long>();
	private Map<String, Long> groupGuardTimes = new HashMap<String, Long>();

	/**
	 * A config can serve ads once it names the app and where its campaigns come from.
	 */
	public final boolean isValid() {
		// A config with app_id but no ad_source_url, or the other way round, is not valid.
		return !StringUtils.isEmpty(appId) && !StringUtils.isEmpty(adSourceUrl);
	}

	public final boolean isEnabled() {
		return enabled;
	}

	/**
	 * The least time (ms) between two ads of a placement group.
	 */
	public final long getGroupInterval(String group) {
		return valueOf(groupIntervals, group);
	}

	public final long getDelay(String placement) {
		return valueOf(delays, placement);
	}

	public final long getPlacementGuardTime(String placement) {
		return valueOf(placementGuardTimes, placement);
	}

	public final long getGroupGuardTime(String group) {
		return valueOf(groupGuardTimes, group);
	}

	public final long getAdFrequency(String adId) {
		// With no frequency_rules, every ad's frequency is 0.
		return frequencyRules == null ? 0L : valueOf(frequencyRules.get("ads"), adId);
	}

	public final long getGroupFrequency(String groupId) {
		return frequencyRules == null ? 0L : valueOf(frequencyRules.get("groups"), groupId);
	}

	public final long getAdVersion(String adId) {
		return valueOf(adVersions, adId);
	}

	public final long getSignatureVersion(String signature) {
		// signatures may be null; valueOf turns that into 0.
		return valueOf(signatures, signature);
	}

	private static long valueOf(Map<String, Long> map, String key) {
		// A null map, a null key and an absent key all give 0, so callers cannot tell an unset
		// value from an explicit 0; for example, getDelay("banner") with no delays entry returns
		// 0.
		Long value = map == null || key == null ? null : map.get(key);
		return value == null ? 0L : value;
	}
}
