/*
 * Parcelable creator for CommonHandler that rebuilds each instance through its Parcel constructor,
 * which reads the JSON form.
 */
package com.elderix.sdk.triggerresponse.handlers;

import android.os.Parcel;
import android.os.Parcelable;

final class CommonHandlerCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel in) {
		return new CommonHandler(in);
	}

	@Override
	public Object[] newArray(int size) {
		return new CommonHandler[size];
	}
}
