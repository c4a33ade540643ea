/*
 * A trigger response that only fires tracking URLs. loadJson reads the value key as the URL list
 * and posts into extras. It also reads a url_offset array from option and stores it in
 * optionArray, sorted by ascending offset. execute passes the URLs and extras to
 * MacroProcessor.fireTracking, and getLabel renders the URL list as text. Parcelling goes through
 * writeJson and readJson.
 */
package com.elderix.sdk.triggerresponse.handlers;

import android.os.Parcel;
import android.os.Parcelable;

import com.elderix.sdk.util.Logger;
import com.elderix.sdk.util.StringUtils;
import com.elderix.sdk.model.actions.TriggerResponse;
import com.elderix.sdk.triggerresponse.MacroProcessor;
import com.elderix.sdk.triggerresponse.TriggerContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartyTrackingHanlder extends TriggerResponse{
	private String[] trackingUrls = null;
	public static final Parcelable.Creator<ThirdPartyTrackingHanlder> CREATOR = new ThirdPartyTrackingHandlerCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		this.writeJson(out);
	}

	public ThirdPartyTrackingHanlder() {}

	public ThirdPartyTrackingHanlder(Parcel in) {
		readJson(in);
	}

	@Override
	public final boolean loadJson(JSONObject json) throws JSONException {
		if ( !super.loadJson(json) )
			return false;
		if ( json.has("value") ) {
			this.trackingUrls = StringUtils.getStringArray(json, "value");
		}

		if ( json.has("posts") ) {
			extras = json.getJSONArray("posts");
		}

        if (option.has("url_offset")) {
            this.optionArray = sortByOffset(option.getJSONArray("url_offset"));
        }

		return true;
	}

	@Override
	public final String getLabel() {
		// Arrays.toString gives "null" when no value key was loaded, and otherwise a bracketed,
		// comma-separated list such as [a, b].
		return Arrays.toString(this.trackingUrls);
	}

	@Override
	public final void execute(final TriggerContext triggerContext) {
		MacroProcessor.fireTracking(triggerContext, this.trackingUrls, extras);
	}

    /**
     * Copies the entries into a list, sorts it with OffsetComparator and copies it into a new
     * JSONArray. Nothing is added to the result until sorting succeeds. An entry that is not an
     * object, or any other failure before then, is logged and an empty array is returned.
     */
    private static JSONArray sortByOffset(JSONArray urlOffsetJSONArray) {
        JSONArray sortedJsonArray = new JSONArray();
        try {
            List<JSONObject> jsonValues = new ArrayList<JSONObject>();
            for (int i = 0; i < urlOffsetJSONArray.length(); i++) {
                jsonValues.add(urlOffsetJSONArray.getJSONObject(i));
            }
            Collections.sort(jsonValues, new OffsetComparator());

            for (int i = 0; i < urlOffsetJSONArray.length(); i++) {
                sortedJsonArray.put(jsonValues.get(i));
            }
        } catch (Exception e) {
            Logger.e(e);
        }
        return sortedJsonArray;
    }

}
