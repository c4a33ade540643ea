/*
 * A trigger response that may open a target and then fires tracking URLs. loadJson reads the
 * nested value object for data, tracking and should_open, and reads posts into extras. execute
 * opens data unless should_open was false, then passes tracking and extras to
 * MacroProcessor.fireTracking. Parcelling goes through writeJson and readJson.
 */
package com.elderix.sdk.triggerresponse.handlers;

import android.os.Parcel;
import android.os.Parcelable;

import com.elderix.sdk.util.StringUtils;
import com.elderix.sdk.model.actions.TriggerResponse;
import com.elderix.sdk.triggerresponse.MacroProcessor;
import com.elderix.sdk.triggerresponse.TriggerContext;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomHandler extends TriggerResponse {

	private JSONObject valueObject = null;
	private String data = null;
	private String[] tracking = null;
	/**
	 * Defaults to true, so a value object without should_open still opens the target.
	 */
	private boolean shouldOpen = true;

	public static final Parcelable.Creator<CustomHandler> CREATOR = new CustomHandlerCreator();

	public CustomHandler() {}

	public CustomHandler(Parcel in) {
		readJson(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		this.writeJson(out);
	}

	@Override
	public final boolean loadJson(JSONObject json) throws JSONException {
		// Handler-specific keys are read only after the base fields load; a false result from the
		// base is passed straight back.
		if ( !super.loadJson(json) )
			return false;
		if ( json.has("value") ) {
			valueObject = json.getJSONObject("value");
			if ( valueObject.has("data") ) {
				data = valueObject.getString("data");
			}
			if ( valueObject.has("tracking") ) {
				tracking = StringUtils.getStringArray(valueObject, "tracking");
			}
			if ( valueObject.has("should_open") ) {
				shouldOpen = valueObject.getBoolean("should_open");
			}
		}

		if ( json.has("posts") ) {
			extras = json.getJSONArray("posts");
		}

		return true;
	}

	@Override
	public final void execute(TriggerContext triggerContext) {
		if (shouldOpen) {
			this.openTarget(this.inApp, triggerContext.getContext(), triggerContext.getParams(), this.data, triggerContext.callback);
		}

		// Tracking fires whether or not the target was opened.
		MacroProcessor.fireTracking(triggerContext, tracking, extras);
	}

	@Override
	public final String getLabelText() {
		// Falls back to an empty string when no data key was loaded.
		return this.data != null ? this.data : "";
	}

}
