/*
 * A trigger response that opens its label as the target and then reports the trigger as handled.
 * loadJson takes the label from the value key. The object crosses parcels as JSON through
 * writeJson and readJson.
 */
package com.elderix.sdk.triggerresponse.handlers;

import android.os.Parcel;
import android.os.Parcelable;

import com.elderix.sdk.model.actions.TriggerResponse;
import com.elderix.sdk.triggerresponse.TriggerContext;

import org.json.JSONException;
import org.json.JSONObject;

public class RedirectHandler extends TriggerResponse {
	public static final Parcelable.Creator<RedirectHandler> CREATOR = new RedirectHandlerCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		this.writeJson(out);
	}

	public RedirectHandler() {}

	public RedirectHandler(Parcel in) {
		readJson(in);
	}

	@Override
	public final boolean loadJson(JSONObject json) throws JSONException {
		if ( !super.loadJson(json) )
			return false;
		if ( json.has("value") ) {
			// optString returns the value's string form instead of throwing when the value is not
			// a string.
			this.label = json.optString("value");
		}
		return true;
	}

	@Override
	public final void execute(final TriggerContext triggerContext) {
		openTarget(this.inApp, triggerContext.getContext(), triggerContext.getParams(), this.label, triggerContext.callback);
		triggerContext.onHandled();
	}

}
