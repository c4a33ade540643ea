/*
 * Builds ConfigInfo objects and ConfigInfo arrays from a Parcel, so Android can unmarshal
 * ConfigInfo through Parcelable.
 */
package com.drarivik.cloudconfig.deepcloudconfig;

import android.os.Parcel;
import android.os.Parcelable;

final class ConfigInfoCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new ConfigInfo(parcel);
	}

	@Override
	public final Object[] newArray(int i) {
		return new ConfigInfo[i];
	}
}
