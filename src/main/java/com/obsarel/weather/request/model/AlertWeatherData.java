/*
 * Holds one disaster alert (type, level, start and end times, title, description and status) and
 * moves it across processes as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the seven fields in the same order.
 */
package com.obsarel.weather.request.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 灾害预警数据类.
 */
public class AlertWeatherData implements Parcelable {

    private int type = 0;

    private int level;

    private long startTime;

    private long endTime;

    private String title;

    private String description;

    private int status;

    /**
     * The parcel framework finds this field by name to rebuild instances, including the typed
     * alert list inside CityWeatherDataModel.
     */
    public static final Creator CREATOR = new AlertWeatherDataCreator();

    public AlertWeatherData() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so adding or reordering a
     * field means changing both methods.
     */
    public AlertWeatherData(Parcel parcel) {
        type = parcel.readInt();
        level = parcel.readInt();
        startTime = parcel.readLong();
        endTime = parcel.readLong();
        title = parcel.readString();
        description = parcel.readString();
        status = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(type);
        parcel.writeInt(level);
        parcel.writeLong(startTime);
        parcel.writeLong(endTime);
        parcel.writeString(title);
        parcel.writeString(description);
        parcel.writeInt(status);
    }
}
