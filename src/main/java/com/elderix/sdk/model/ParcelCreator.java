/*
 * Parcel creator that rebuilds AdProfile objects through the Parcel constructor and allocates
 * AdProfile arrays.
 */
package com.elderix.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelCreator implements Parcelable.Creator {	
	@Override
	public final Object createFromParcel(Parcel in) {
		return new AdProfile(in);
	}

	@Override
	public final Object[] newArray(int size) {		
		return new AdProfile[size];
	}	
}
