package com.obsarel.weather.request.model;

import android.os.Parcel;

import org.json.JSONObject;

/**
 * Makes a location from the JSON form that ILocationData.toJson writes.
 */
public final class LocationDataFactory {

    public static ILocationData fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            // the order LocationDataImpl reads a parcel in
            parcel.writeString(json.optString("key", null));
            parcel.writeString(json.optString("locale", null));
            parcel.writeDouble(json.optDouble("latitude", Double.NaN));
            parcel.writeDouble(json.optDouble("longitude", Double.NaN));
            for (String key : new String[]{"address", "city", "provincial", "country", "postalCode",
                    "countryCode", "cityCode", "alias", "data1", "data2", "data3", "data4"}) {
                parcel.writeString(json.optString(key, null));
            }
            parcel.setDataPosition(0);
            return new LocationDataImpl(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
