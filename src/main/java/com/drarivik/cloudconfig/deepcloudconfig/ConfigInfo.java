/*
 * Parcelable value holding a feature number, a section name and that section's JSON text. The
 * Parcel constructor reads an int then two strings, the order writeToParcel writes them. Both must
 * change together, or unparcelled objects get shifted fields.
 */
package com.drarivik.cloudconfig.deepcloudconfig;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One config section of one feature, as handed over the config service's AIDL interface.
 */
public class ConfigInfo implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ConfigInfoCreator();
    public int feature;
    public String section;
    public String json;

    public ConfigInfo(int feature, String section, String json) {
        this.feature = feature;
        this.section = section;
        this.json = json;
    }

    public ConfigInfo(Parcel parcel) {
        feature = parcel.readInt();
        section = parcel.readString();
        json = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(feature);
        dest.writeString(section);
        dest.writeString(json);
    }
}
