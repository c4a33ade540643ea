/*
 * Holds one weather alert with type, level, start and end times as longs, title, description and
 * messageIndex. It moves across a Parcel through writeToParcel, the Parcel constructor and
 * WeatherAlertDataCreator, or it is built from a JSONObject by fromJson. The empty constructor
 * leaves every field at its default, with type at 0.
 */
package com.obsarel.weather.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 预警数据类
 */
public class WeatherAlertData implements Parcelable {

    private int type = 0;

    private long startTime;

    private long endTime;

    private String title;

    private String description;

    private int level;

    private int messageIndex;

    public WeatherAlertData() {
    }

    /**
     * Reads in writeToParcel's order: type, level, startTime, endTime, title, description,
     * messageIndex. Both sides must change together, or later fields are read from the wrong
     * bytes.
     */
    public WeatherAlertData(Parcel in) {
        type = in.readInt();
        level = in.readInt();
        startTime = in.readLong();
        endTime = in.readLong();
        title = in.readString();
        description = in.readString();
        messageIndex = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(level);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeInt(messageIndex);
    }

    public static final Creator<WeatherAlertData> CREATOR = new WeatherAlertDataCreator();

    /**
     * One alert of a forecast document; a missing key keeps the field's default.
     */
    public static WeatherAlertData fromJson(JSONObject json) {
        // json must be non-null, since the first optInt call on a null reference would throw
        // NullPointerException.
        WeatherAlertData data = new WeatherAlertData();
        data.type = json.optInt("type");
        data.level = json.optInt("level");
        data.startTime = json.optLong("start");
        data.endTime = json.optLong("end");
        data.title = json.optString("title", null);
        data.description = json.optString("description", null);
        data.messageIndex = json.optInt("index");
        return data;
    }
}
