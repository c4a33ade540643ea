/*
 * Parcelable creator for CityData: createFromParcel rebuilds one through CityData's Parcel
 * constructor, and newArray allocates a typed array.
 */
package com.talvelor.sideslip.setting;

import android.os.Parcel;
import android.os.Parcelable;

final class CityDataCreator implements Parcelable.Creator {
	
	CityDataCreator() {
	}

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new CityData(parcel);
	}

	@Override
	public final Object[] newArray(int i) {
		// Every slot starts null.
		CityData cities[] = new CityData[i];
		return cities;
	}

}
