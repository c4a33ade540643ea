/*
 * Holds one configured city (code, label, alias, an integer type and optional location data) and
 * carries it between components as a Parcelable or as JSON. Equality looks only at the type and
 * the location data. hashCode returns a constant, so equal objects always share a hash. The Parcel
 * constructor reads the fields in the same order that writeToParcel writes them.
 */
package com.talvelor.sideslip.setting;

import android.os.Parcel;
import android.os.Parcelable;

import com.obsarel.weather.request.model.ILocationData;

import org.json.JSONException;
import org.json.JSONObject;

public class CityData implements Parcelable {
    /**
     * The platform uses this to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<CityData> CREATOR = new CityDataCreator();
    public String cityCode;
    public String label;
    public String alias;
    public int type;
    public ILocationData locationData;

    @Override
    public boolean equals(Object o) {
        boolean equal = true;
        if (this == o) {
            equal = true;
        } else if (o == null) {
            equal = false;
        } else if (getClass() != o.getClass()) {
            equal = false;
        } else {
            // Only type and locationData decide equality, so two entries that differ just in code,
            // label or alias compare equal.
            CityData data = (CityData) o;
            if (this.type != data.type) {
                equal = false;
            } else if (this.locationData != null) {
                equal = this.locationData.equals(data.locationData);
            } else if (data.locationData != null) {
                equal = false;
            }
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // A constant hash stays consistent with equals whichever fields differ.
        return 31;
    }

    public final JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("citycode", this.cityCode);
            object.put("label", this.label);
            object.put("alias", this.alias);
            object.put("type", this.type);
            if (this.locationData != null) {
                object.put("locationData", this.locationData.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // If JSON building fails, the whole object is dropped and null is returned, and
            // toString passes that null on.
            object = null;
        }
        return object;
    }

    @Override
    public String toString() {
        JSONObject object = toJson();
        return object == null ? null : object.toString();
    }

    public CityData() {
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.cityCode);
        parcel.writeString(this.label);
        parcel.writeString(this.alias);
        parcel.writeInt(this.type);
        parcel.writeParcelable(this.locationData, i);
    }

    /**
     * These reads must match the order in writeToParcel: three strings, then an int, then the
     * parcelable.
     */
    protected CityData(Parcel parcel) {
        this.cityCode = parcel.readString();
        this.label = parcel.readString();
        this.alias = parcel.readString();
        this.type = parcel.readInt();
        // The interface's class loader is used to resolve the concrete parcelable class.
        this.locationData = (ILocationData) parcel.readParcelable(ILocationData.class.getClassLoader());
    }
}
