package com.elderix.sdk.triggerresponse.handlers;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a RedirectHandler from its JSON-encoded parcel for CREATOR.
 */
final class RedirectHandlerCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel in) {
		return new RedirectHandler(in);
	}

	@Override
	public Object[] newArray(int size) {
		return new RedirectHandler[size];
	}
}
