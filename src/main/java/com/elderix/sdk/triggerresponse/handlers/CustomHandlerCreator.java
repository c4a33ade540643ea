/*
 * Parcelable creator for CustomHandler that rebuilds each instance through its Parcel constructor,
 * which reads the JSON form.
 */
package com.elderix.sdk.triggerresponse.handlers;

import android.os.Parcel;
import android.os.Parcelable;

final class CustomHandlerCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel in) {
		return new CustomHandler(in);
	}

	@Override
	public Object[] newArray(int size) {
		return new CustomHandler[size];
	}
}
