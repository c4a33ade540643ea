/*
 * Carries sunrise and sunset as strings, which stay null until read from a parcel, and parcels
 * them in that order.
 */
package com.obsarel.weather.request.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述日出日落信息.
 */
public class SunPhaseTimeInfo implements Parcelable {

    public static final Creator CREATOR = new SunPhaseTimeInfoCreator();

    private String sunrise = null;

    private String sunset = null;

    public SunPhaseTimeInfo() {

    }

    /**
     * Must read sunrise and then sunset, the order writeToParcel uses.
     */
    public SunPhaseTimeInfo(Parcel parcel) {
        sunrise = parcel.readString();
        sunset = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(sunrise);
        parcel.writeString(sunset);
    }

    @Override
    public String toString() {
        // The labels sr and ss stand for sunrise and sunset.
        return "SunPhaseTimeInfo{" +
                "sr='" + sunrise + '\'' +
                ", ss='" + sunset + '\'' +
                '}';
    }
}
