/*
 * Parcelable creator for ThirdPartyTrackingHanlder that rebuilds each instance from its JSON form
 * through the Parcel constructor.
 */
package com.elderix.sdk.triggerresponse.handlers;

import android.os.Parcel;
import android.os.Parcelable;

final class ThirdPartyTrackingHandlerCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel in) {
		return new ThirdPartyTrackingHanlder(in);
	}

	@Override
	public Object[] newArray(int size) {
		return new ThirdPartyTrackingHanlder[size];
	}
}
