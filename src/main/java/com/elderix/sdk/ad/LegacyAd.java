/*
 * Builds an ad-network unit from its JSON description: every key is optional and falls back to the
 * field's default, and the raw JSON is kept on the unit for later reads.
 */
package com.elderix.sdk.ad;

import com.elderix.sdk.model.AudienceTargeting;
import com.elderix.sdk.model.FrequencyCapConfig;
import com.elderix.sdk.model.asset.AssetMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An ad-network unit of the ad source: the provider's script resolves it into an ad when a
 * placement group needs one.
 */
public final class LegacyAd {

    /**
     * Missing keys give defaults; for example {"unit_id": 7} yields id and unitId 7, provider 0,
     * adId -1, layer 0, no groups and priority, weight and fill rate of 0.
     */
    public static LegacyAd fromJson(JSONObject json) {
        LegacyAd unit = new LegacyAd();
        unit.id = json.optInt("unit_id", -1);
        // id and unitId always start equal after parsing.
        unit.unitId = unit.id;
        unit.provider = json.optInt("provider_id", 0);
        unit.adId = json.optInt("adid", -1);
        unit.layer = json.optInt("layer", 0);
        unit.priority = json.optDouble("priority", 0D);
        unit.weight = json.optDouble("weight", 0D);
        unit.guardTime = json.optLong("guard_time", 0L);
        unit.globalFillRate = json.optDouble("fill_rate", 0D);
        JSONArray groups = json.optJSONArray("placement_groups");
        // A missing placement_groups array gives an empty array rather than null, so callers can
        // loop over groups without a null check.
        unit.groups = new String[groups == null ? 0 : groups.length()];
        for (int i = 0; i < unit.groups.length; i++) {
            // Entries are read with optString, so no element of groups is null.
            unit.groups[i] = groups.optString(i);
        }
        unit.impressionSetting = FrequencyCapConfig.parse(json.optJSONObject("impression_setting"));
        // Both fields point to the same parsed object, so a change made through one is seen
        // through the other.
        unit.frequencyCap = unit.impressionSetting;
        unit.json = json;
        return unit;
    }

    public int id = -1;
    public int unitId = -1;
    public int provider = 0;
    public int adId = -1;
    public int layer = 0;
    public double priority = 0D;
    public double weight = 0D;
    public String[] groups = new String[0];
    public long guardTime = 0L;
    /**
     * Not read from the JSON; availableAt, the request and response counts, tagTargeting and
     * assets keep these defaults until other code sets them.
     */
    public long availableAt = 0L;
    public int requestCount = 0;
    public int responseCount = 0;
    public double globalFillRate = 0D;
    public AudienceTargeting tagTargeting = null;
    public FrequencyCapConfig impressionSetting = null;
    public FrequencyCapConfig frequencyCap = null;
    public AssetMap assets = null;
    public JSONObject json = null;
}
