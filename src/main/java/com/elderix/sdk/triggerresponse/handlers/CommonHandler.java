/*
 * A trigger response whose execution only reports the trigger as handled, opening no target. It
 * crosses parcels in its JSON form: writeToParcel calls writeJson, the Parcel constructor calls
 * readJson, and CREATOR builds instances from a parcel.
 */
package com.elderix.sdk.triggerresponse.handlers;

import android.os.Parcel;
import android.os.Parcelable;

import com.elderix.sdk.model.actions.TriggerResponse;
import com.elderix.sdk.triggerresponse.TriggerContext;

public class CommonHandler extends TriggerResponse {
	public static final Parcelable.Creator<CommonHandler> CREATOR = new CommonHandlerCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		this.writeJson(out);
	}

	public CommonHandler() {}

	/**
	 * Fills the fields inherited from TriggerResponse, with enabled stored as repeatable.
	 */
	public CommonHandler(String actionType, String label, boolean enabled) {
		this.action = actionType;
		this.label = label;
		this.repeatable = enabled;
	}

	public CommonHandler(Parcel in) {
		readJson(in);
	}

	@Override
	public final void execute(TriggerContext triggerContext) {
		triggerContext.onHandled();
	}
}
