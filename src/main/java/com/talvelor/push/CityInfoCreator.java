/*
 * Raw Parcelable.Creator behind CityInfo.CREATOR: it rebuilds a CityInfo from a parcel and
 * allocates typed CityInfo arrays.
 */
package com.talvelor.push;

import android.os.Parcel;
import android.os.Parcelable;

final class CityInfoCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel in) {
		return new CityInfo(in);
	}

	@Override
	public final Object[] newArray(int size) {
		return new CityInfo[size];
	}
}
