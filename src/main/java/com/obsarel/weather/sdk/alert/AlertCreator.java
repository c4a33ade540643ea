/*
 * Parcelable creator behind Alert.CREATOR: turns each parcel into one Alert through its protected
 * constructor and allocates Alert arrays.
 */
package com.obsarel.weather.sdk.alert;

import android.os.Parcel;
import android.os.Parcelable;

final class AlertCreator implements Parcelable.Creator {
  @Override
  public final Alert createFromParcel(Parcel source) {
    return new Alert(source);
  }

  @Override
  public final Alert[] newArray(int size) {
    return new Alert[size];
  }

}
