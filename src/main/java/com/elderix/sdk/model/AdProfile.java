/*
 * Turns one ad's JSON description into a profile object. The JSON constructor and the Parcel
 * constructor both end in parseProfile, which reads required keys with throwing getters and
 * optional keys with defaults, and sets valid only when every required part has parsed. fromJson
 * wraps this and returns null for any profile left invalid. Nearly every accessor and setter
 * checks valid first, so an invalid profile answers with fixed defaults and ignores writes. The
 * raw JSON stays attached, and setRespId writes back into it, so toString reflects the updated
 * content.
 */
package com.elderix.sdk.model;

import android.content.Context;
import android.os.Parcel;

import com.elderix.sdk.model.asset.Asset;
import com.elderix.sdk.model.asset.AssetMap;
import com.elderix.sdk.model.asset.AssetSlot;
import com.elderix.sdk.model.actions.ActionMap;
import com.elderix.sdk.model.actions.TriggerResponse;
import com.elderix.sdk.model.effect.EffectSet;
import com.elderix.sdk.model.effect.EffectType;
import com.elderix.sdk.model.creative.CreativeMedia;
import com.elderix.sdk.model.creative.DisplayMode;
import com.elderix.sdk.event.AdEventType;
import com.elderix.sdk.util.AssetUtils;
import com.elderix.sdk.util.Logger;
import com.elderix.sdk.util.StringUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdProfile {	
	private long lastShownTime = 0;
	private long lastClickTime = 0;
	/**
	 * Impression budget that AdResponse uses to weight its random ordering; -1 means none was
	 * given.
	 */
	private long requiredImpression = -1;
	public String adListRef = null;
	
	/**
	 * Starts at NEED_CREATIVE, is set back to it on a successful parse, and getCreativeState also
	 * reports NEED_CREATIVE for invalid profiles.
	 */
	private CreativeState creativeState = CreativeState.NEED_CREATIVE;
	private int displayCount = 0;
	public int queueIndex = 0;
	
	private int adId = -1;	
	/**
	 * Package-visible so AdResponse can overwrite it with a rank from its weighted shuffle.
	 */
	int priority = 0;
	private int adVersion = 0;
	private int creativeId = 0;
	public JSONObject json = null;	
	
	/**
	 * Set true only at the end of parseProfile, after every required part has been checked; nearly
	 * every accessor and setter tests it.
	 */
	public boolean valid = false;
	private boolean globalCapped = false;
	private boolean stopFetch = false;
	public boolean repeatTracking = true;

	private BillingType priceType = BillingType.UNKNOWN;
	private CreativeMedia format = CreativeMedia.UNKNOWN;	
	public DisplayMode displayMode = DisplayMode.DEFAULT;
	private String[] placementGroups  = null;
	
	public FrequencyCapConfig impressionSetting = null;
	public DeliverySchedule deliverySetting = null;
	public ActionMap actionSetting = null;
	private EffectSet effectSetting = null;
	public AssetMap assets = null;	
	public AudienceTargeting audienceTargeting = null;
	
	/**
	 * Ranking layer; parseProfile derives a default from the price type when the JSON gives none.
	 */
	private int layer = 0;
	private int allowedImps = -1;
	/**
	 * Hash of provider, ad, creative and response ids, rebuilt by buildHashKey whenever the
	 * response id changes.
	 */
	public String hashKey = null;
		
	private int respId = -1;
	private int providerId = 1;
	private int unitId = -1;
	private String priceKey = null;
	private JSONObject extension = null;
	private JSONObject verification = null;
	private String signature = null;
	
	public long fillTime = 0;
	private double weight = 0;
	
	public LockGroup groupInfo = null;

	// the parcel creator is instantiated when the class is loaded
	static {
		new ParcelCreator();
	}
		
	public AdProfile(JSONObject json) {
		this.json = json;
		parseProfile();
	}
	
	/**
	 * Expects the parcel to hold the profile as a single JSON string; a parse failure is swallowed
	 * and leaves valid false.
	 */
	public AdProfile(Parcel in) {		
		String content = in.readString();
		try {
			this.json = new JSONObject(content);
			parseProfile();
		} catch (Exception ex) {}
	}	

	/**
	 * Returns null both when construction throws and when parsing finished without marking the
	 * profile valid, so callers get either a usable profile or null.
	 */
	public static AdProfile fromJson(JSONObject json) {
		AdProfile profile = null;
		try {
			profile = new AdProfile(json);
			if (!profile.valid) {
				profile = null;
			}
		} catch (Exception ex) {
			Logger.error(ex);
			profile = null;
		}
		
		return profile;
	}
	
	/**
	 * Joins provider, ad, creative and response ids with underscores and hashes the result; the
	 * extension's AD_ID and CREATIVE_ID strings replace the numeric ids when present. For example,
	 * provider 1, ad 42, creative 7 and response -1 give the input 1_42_7_-1. parseProfile reads
	 * extension before calling this, so the overrides apply.
	 */
	private void buildHashKey() {
		String provider = String.valueOf(this.providerId);
		
		String ad = String.valueOf(this.adId);
		String cr = String.valueOf(this.creativeId);
		String resp = String.valueOf(this.respId);
		
		if (this.extension != null) {
			ad = this.extension.optString("AD_ID", ad);
			cr = this.extension.optString("CREATIVE_ID", cr);
		}		
		
		this.hashKey = StringUtils.hash(String.format("%s_%s_%s_%s", provider, ad, cr, resp));
	}
	
	/**
	 * A missing required key (adid, delivery_setting, impression_setting, format, updated_time,
	 * assets, effect_setting, action_setting, global_capped, price_type) makes a getter throw; the
	 * catch only logs, so valid stays false. Optional keys fall back to the defaults given in each
	 * opt call.
	 */
	private void parseProfile() {
		try {
			JSONObject content = this.json;
			
			this.adId = content.getInt("adid");
			this.providerId = content.optInt("provider_id", 1);
			this.unitId = content.optInt("unit_id", -1);
			this.respId = content.optInt("resp_id", -1);
			this.priceKey = content.optString("price_key", null);
			this.repeatTracking = content.optBoolean("repeat_tracking", true);
			this.signature = content.optString("signature", "");			
			this.fillTime = content.optLong("fill_time", 0);
			// A missing weight reads as 99999.
			this.weight = content.optDouble("weight", 99999);
						
			this.deliverySetting = DeliverySchedule.parse(this.json.getJSONObject("delivery_setting"));
			this.impressionSetting = FrequencyCapConfig.parse(this.json.getJSONObject("impression_setting"));		
			
			/* group */
			JSONObject data = this.json;
			// The array form wins when both placement_groups and placement_group are present; with
			// neither, placementGroups stays null.
			if (data.has("placement_groups")) {
				JSONArray arrayGroups = data.getJSONArray("placement_groups");
				int lenGroups = arrayGroups.length();
				this.placementGroups = new String[lenGroups];
				for (int i = 0; i < lenGroups; ++i) {
					this.placementGroups[i] = arrayGroups.getString(i);
				}
			} else if (data.has("placement_group")) {
				this.placementGroups = new String[] { data.getString("placement_group") };
			}
			
			data = this.json;
			// Absent targeting still produces an object, because AudienceTargeting.fromJson falls
			// back to a single empty tag group for null input.
			if (data.has("audience_targeting")) { 
				this.audienceTargeting = AudienceTargeting.fromJson(data.optJSONObject("audience_targeting"));
			} else {
				this.audienceTargeting = AudienceTargeting.fromJson(null);
			}
			
			data = this.json;
			this.format = CreativeMedia.parse(data.getString("format"));
			// Panoramic formats force PANORAMIC display mode; all others keep DEFAULT.
			if (CreativeMedia.isPanoramic(this.format)) {
				this.displayMode = DisplayMode.PANORAMIC;
			}
			
			int updatedTime = data.getInt("updated_time");
			if (data.has("creative_id")) {
				this.creativeId = data.getInt("creative_id"); 
			}
			
			// Assets are keyed by the unit id when one was given, otherwise by the ad id.
			this.assets = AssetMap.fromJson(this.unitId != -1 ? this.unitId : this.adId, data.getJSONObject("assets"));
			
			this.effectSetting = EffectSet.fromJson(data.getJSONObject("effect_setting"));
			this.actionSetting = ActionMap.fromJson(data.getJSONObject("action_setting"));
			
			data = this.json;
			this.globalCapped = data.getBoolean("global_capped");
			this.stopFetch = data.optBoolean("stop_fetch", false);
			this.priority = data.optInt("priority", 0);
			this.priceType = BillingType.parse(data.getString("price_type"));
			
			// default layer by price type
			int defLayer = 0;
			// Example: a CPD price type yields layer 15 unless the JSON supplies its own layer;
			// unlisted types keep 0.
			switch (this.priceType) {
				case HOUSE_AD:
					defLayer = 1;
					break;
					
				case CLASS2_CPM:
					defLayer = 2;
					break;
					
				case SPONSOR:
					defLayer = 13;
					break;
					
				case CPH:
					defLayer = 14;
					break;
					
				case CPD:
					defLayer = 15;
					break;
					
				case CUSTOM:
					defLayer = 10;
					break;
					
				case CPC:
				case CLASS1_CPM:
					defLayer = 12;
					break;
					
				default:
					break;
			}
			this.layer = data.optInt("layer", defLayer);
			this.allowedImps = data.optInt("allowed_imps", -1);
			this.requiredImpression = data.optLong("required_impression", -1);
			this.adVersion = data.optInt("ad_version", 0);
			
			this.extension = data.optJSONObject("extension");
			this.verification = data.optJSONObject("verification");
			
			// The checks run in a fixed order and only the first failing one is logged; reaching
			// the final else branch is the only way the profile becomes valid.
			if (this.format == CreativeMedia.UNKNOWN) {
				Logger.warnf("Parse ad profile [%d] : Invalid format", this.adId);
			} else if (this.priceType == BillingType.UNKNOWN) {
				Logger.warnf("Parse ad profile [%d] : Invalid price type", this.adId);
			} else if (this.impressionSetting == null) {
				Logger.warnf("Parse ad profile [%d] : Missing impression setting", this.adId);
			} else if (this.deliverySetting == null) {
				Logger.warnf("Parse ad profile [%d] : Missing deliverty setting", this.adId);
			} else if (this.actionSetting == null) {
				Logger.warnf("Parse ad profile [%d] : Missing action setting", this.adId);
			} else if (this.effectSetting == null) {
				Logger.warnf("Parse ad profile [%d] : Missing effect setting", this.adId);
			} else if (this.assets == null) {
				Logger.warnf("Parse ad profile [%d] : Missing assets", this.adId);
			} else {
				this.lastShownTime = 0;
				this.displayCount = 0;
				this.queueIndex = 0;
				this.lastClickTime = 0;
				this.creativeState = CreativeState.NEED_CREATIVE;
				
				this.buildHashKey();

				this.valid = true;
			}

		} catch (Exception ex) {
			Logger.error(ex);
		}
	}
	
	/**
	 * Also stores the id into the JSON so getJson and toString reflect it, then recomputes hashKey
	 * because the response id is part of it.
	 */
	public final void setRespId(int respId) {
		this.respId = respId;
		
		try {
			this.json.put("resp_id", this.respId);
		} catch (Exception ex) {
			Logger.error(ex);
		}
		
		this.buildHashKey();
	}
	
	public final int getRespId() {
		return !this.valid ? -1 : this.respId;
	}
	
	public final String getPriceKey() {
		return !this.valid ? null : this.priceKey;		
	}
	
	public final int getLayer() {
		return !this.valid ? 0 : this.layer;
	}
	
	public final void putAsset(AssetSlot slot, Asset asset) {
		if (this.valid) {
			this.assets.addAsset(slot.toString(), asset);
		}
	}

	public final Asset getAsset(AssetSlot slot) {
		return !this.valid ? null : this.assets.getAsset(slot);
	}
	
	public final boolean hasAsset(AssetSlot slot) {
		return !this.valid ? false : this.assets.containsSlot(slot);
	}
	
	public final boolean hasEffect(EffectType effect) {
		return !this.valid ? false : this.effectSetting.contains(effect);
	}
	
	/**
	 * Looks the effect up by its ordinal and returns it only when the stored value is a Double;
	 * any other type, a missing entry or an invalid profile gives 0.
	 */
	public final double getEffectValue(EffectType effect) {
		if (!this.valid) {
			return 0;
		}
		
		double ret = 0;
		Object value = this.effectSetting.get(effect.ordinal());
		return value != null && value instanceof Double ? ((Double)value).doubleValue() : ret;
	}
	
	public final JSONObject getJson() {
		return !this.valid ? null : this.json;
	}
	
	public final int getPriority() {
		return !this.valid ? 0 : this.priority;
	}
	
	public final long getRequiredImpression() {
		return !this.valid ? -1 : this.requiredImpression;
	}
	
	public final int getAdId() {
		return !this.valid ? -1 : this.adId;
	}

	public final int getProviderId() {
		return !this.valid ? 1 : this.providerId;
	}
	
	public final int getUnitId() {
		return !this.valid ? -1 : this.unitId;
	}
	
	public final String getSignature() {
		return !this.valid ? "" : this.signature;
	}
	
	public final BillingType getPriceType() {
		return !this.valid ? BillingType.UNKNOWN : this.priceType;
	}
	
	public final CreativeMedia getFormat() {
		return !this.valid ? CreativeMedia.UNKNOWN : this.format;
	}

	public final String[] getPlacementGroups() {
		return !this.valid ? null : this.placementGroups;
	}

	public final long getDeliveryMin() {
		return !this.valid ? 0 : this.deliverySetting.startTime; 
	}

	public final long getDeliveryMax() {
		return !this.valid ? 0 : this.deliverySetting.endTime; 
	}
	
	/**
	 * Unlike most getters, an invalid profile reports true here and in isGlobalCapped.
	 */
	public final boolean isStopFetch() {
		return !this.valid ? true : this.stopFetch;
	}
	
	public final int getAdVersion() {
		return !this.valid ? 0 : this.adVersion;
	}
	
	public final String getCreativeIdText() {
		return !this.valid ? "UNKNOWN" : String.valueOf(this.creativeId);
	}
	
	public final int getAllowedImps() {
		return !this.valid ? -1 : this.allowedImps;
	}
	
	public final void setAllowedImps(int allowedImps) {
		if (this.valid) {
			this.allowedImps = allowedImps;
		}
	}
	
	public final boolean isGlobalCapped() {
		return !this.valid ? true: this.globalCapped;
	}
	
	public final AssetMap getAssets() {
		return !this.valid ? null : this.assets;
	}
	
	public final EffectSet getEffectSetting() {
		return !this.valid ? null : this.effectSetting;
	}
	
	public final JSONObject getExtension() {
		return !this.valid ? null : this.extension;
	}
	
	public final JSONObject getVerification() {
		return !this.valid ? null : this.verification;
	}
	
	public final void setCreativeState(CreativeState state) {
		if (this.valid) {
			this.creativeState = state;
		}
	}
	
	public final CreativeState getCreativeState() {
		return !this.valid ? CreativeState.NEED_CREATIVE : this.creativeState;
	}
	
	public final void setDisplayCount(int count) {
		if (this.valid) {
			this.displayCount = count;
		}
	}
	
	public final int getDisplayCount() {
		return !this.valid ? 0 : this.displayCount;
	}
	
	public final void validateState() {
		if (!this.valid) {
			return;
		}
	}
	
	public final void setQueueIndex(int index) {
		if (this.valid) {
			this.queueIndex = index;
		}
	}
	
	public final void setLastShownTime(long shownTime) {
		if (this.valid) {
			this.lastShownTime = shownTime;
		}
	}
	
	public final long getLastShownTime() {
		return !this.valid ? 0 : this.lastShownTime;
	}
	
	public final void setLastClickTime(long clickTime) {
		if (this.valid) {
			this.lastClickTime = clickTime;
		}
	}
	
	public final long getLastClickTime() {
		return !this.valid ? 0 : this.lastClickTime;
	}
	
	public final LockGroup getGroupInfo() {
		return !this.valid ? null : this.groupInfo;
	}	
	
	public final boolean isRepeatTracking() {
		return !this.valid ? false : this.repeatTracking;
	}
	
	/**
	 * Sums the sizes of assets that still need downloading, as reported by AssetUtils.getSize; a
	 * size of 0 is retried once after sleeping 100 ms on the calling thread. An invalid profile
	 * gives 0.
	 */
	public final long getAssetSize(Context context) {
		long size = 0;
		if (!this.valid) {
			return size;
		}
		
		// The cast relies on AssetMap being a Map from slot name to asset.
		for (Map.Entry<String, Asset> entry : ((Map<String, Asset>) this.assets).entrySet()) {
			if (entry.getValue().needsDownload()) {
				long assetSize = AssetUtils.getSize(context, entry.getValue());
				if (assetSize == 0) {
					try { Thread.sleep(100); } catch (Exception ex) {}					
					assetSize = AssetUtils.getSize(context, entry.getValue());					
				}
				
				size += assetSize;
			}
		}
		
		return size;
	}

	public final long getFillTime() {
		return !this.valid ? 0 : this.fillTime;
	}

	public final double getWeight() {
		return !this.valid ? 0 : this.weight;
	}
	
	/**
	 * Returns null when the profile is invalid or has no action map; otherwise the action map
	 * chooses the response for the action and the triggering event.
	 */
	public final TriggerResponse handleAction(String action, AdEventType eventTrigger) {
		return !this.valid || this.actionSetting == null ?
			null : this.actionSetting.getResponse(action, eventTrigger);
	}
	
	@Override
	public final String toString() {
		// Falls back to empty JSON object text when no JSON is attached.
		return this.json != null ? this.json.toString() : "{}";
	}
}
