/*
 * Static helpers that turn an AdProfile and request data into Android Bundles for the event bus
 * and JSON property objects for recorded events. putAd writes the shared ad identifiers into every
 * Bundle, and the JSON builders catch JSONException themselves and return whatever was filled
 * before the failure.
 */
package com.elderix.sdk.tracking;

import android.os.Bundle;

import com.elderix.sdk.core.AdRequest;
import com.elderix.sdk.core.EventType;
import com.elderix.sdk.model.AdProfile;
import com.elderix.sdk.model.actions.TriggerResponse;
import com.elderix.sdk.util.Logger;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the bus messages and event properties of an ad: its ids, where it showed and what
 * happened.
 */
public final class EventBuilder {

    /**
     * The ad id goes in twice, as an int under "adid" and as text under "ad_id"; the campaign id
     * is the profile's hashKey.
     */
    private static void putAd(Bundle bundle, AdProfile ad) {
        bundle.putInt("unit_id", ad.getUnitId());
        bundle.putInt("adid", ad.getAdId());
        bundle.putString("ad_id", String.valueOf(ad.getAdId()));
        bundle.putString("campaign_id", ad.hashKey);
        bundle.putInt("provider_id", ad.getProviderId());
        bundle.putInt("ad_version", ad.getAdVersion());
        bundle.putString("creative_id", ad.getCreativeIdText());
    }

    /**
     * The AD_EVENT message that runs the campaign's trigger response for an event.
     */
    public static Bundle build(AdRequest data, TriggerResponse response) {
        Bundle bundle = new Bundle();
        // The message type is the EventType ordinal, so receivers depend on the enum's order.
        bundle.putInt("type", EventType.AD_EVENT.ordinal());
        putAd(bundle, data.campaign);
        bundle.putString("event_type", data.eventType.name());
        bundle.putInt("place", data.place);
        bundle.putString("placement", data.placement);
        bundle.putString("scope", data.scope);
        bundle.putString("token", data.token);
        bundle.putInt("reason", data.reason);
        bundle.putString("description", data.description);
        bundle.putLong("fill_time", data.fillTime);
        // Audience tags are copied into an ArrayList because Bundle only stores string lists of
        // that type; with null tags the key is absent.
        if (data.audienceTags != null) {
            bundle.putStringArrayList("audience_tags", new ArrayList<String>(data.audienceTags));
        }
        // The response travels as a Parcelable, so TriggerResponse must implement Parcelable for
        // this call to compile.
        bundle.putParcelable("response", response);
        return bundle;
    }

    /**
     * The VIDEO_VIEW message of a played video: how far (ms) and what share of it was seen.
     */
    public static Bundle buildVideoViewEvent(String token, String sessionId, boolean viewed, AdProfile ad, int index,
                                             int position, int percent, int total) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", EventType.VIDEO_VIEW.ordinal());
        putAd(bundle, ad);
        bundle.putString("token", token);
        bundle.putString("session_id", sessionId);
        bundle.putBoolean("viewed", viewed);
        bundle.putInt("index", index);
        // The played position goes under "duration", next to the seen share in "percentage" and
        // the total in "total".
        bundle.putInt("duration", position);
        bundle.putInt("percentage", percent);
        bundle.putInt("total", total);
        return bundle;
    }

    public static JSONObject buildCampaignProps(AdProfile ad) {
        JSONObject props = new JSONObject();
        try {
            props.put("adid", ad.getAdId());
            props.put("ad_version", ad.getAdVersion());
            props.put("creative_id", ad.getCreativeIdText());
            // String.valueOf turns a null format into the text "null" instead of dropping the key.
            props.put("format", String.valueOf(ad.getFormat()));
        } catch (JSONException e) {
            Logger.e(e);
        }
        return props;
    }

    public static JSONObject buildUnitProps(AdProfile ad) {
        JSONObject props = new JSONObject();
        try {
            props.put("unit_id", ad.getUnitId());
            props.put("provider_id", ad.getProviderId());
            props.put("ad_id", String.valueOf(ad.getAdId()));
        } catch (JSONException e) {
            Logger.e(e);
        }
        return props;
    }

    /**
     * Adds one property through JsonHelper and returns the same object so calls can be chained; a
     * JSONException is logged, not thrown.
     */
    public static JSONObject put(JSONObject props, EventKey key, Object value) {
        try {
            JsonHelper.put(props, key, value);
        } catch (JSONException e) {
            Logger.e(e);
        }
        return props;
    }
}
