package com.elderix.sdk.triggerresponse.handlers;

import android.os.Parcel;
import android.os.Parcelable;

import com.elderix.sdk.util.StringUtils;
import com.elderix.sdk.model.actions.TriggerResponse;
import com.elderix.sdk.triggerresponse.TriggerContext;

import org.json.JSONException;
import org.json.JSONObject;

public class InstallHandler extends TriggerResponse {
	public static final Parcelable.Creator<InstallHandler> CREATOR = new InstallHandlerCreator();
	private boolean directUrl = false;

	public InstallHandler() {}

	public InstallHandler(Parcel in) {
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
		if ( !super.loadJson(json) )
			return false;
		if ( json.has("value") ) {
			this.label = json.getString("value");
			if ( !StringUtils.isEmpty(this.label) ) {
				// A plain package name has neither scheme, so directUrl stays false and execute
				// wraps it in the market details link.
				this.directUrl = this.label.indexOf("http://") != -1 || this.label.indexOf("https://") != -1;
			}
		}
		return true;
	}

	@Override
	public final void execute(final TriggerContext triggerContext) {
		if ( directUrl ) {
			openTarget(this.inApp, triggerContext.getContext(), triggerContext.getParams(), this.label, triggerContext.callback);
		} else {
			openTarget(this.inApp, triggerContext.getContext(), triggerContext.getParams(), String.format("market://details?id=%s", this.label), triggerContext.callback);
		}
		triggerContext.onHandled();
	}

}
