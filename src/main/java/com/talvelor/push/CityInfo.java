/*
 * Carries five location strings (city, city code, county, country, province) between processes as
 * a Parcelable, and renders them as JSON text for toString. The parcel constructor reads the
 * strings in exactly the order writeToParcel writes them, so the two must change together. CREATOR
 * routes incoming parcels to that constructor through CityInfoCreator.
 */
package com.talvelor.push;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class CityInfo implements Parcelable {

	private String city;
    private String cityCode;
    private String county;
    private String country;
	private String province;
	
	
	/**
	 * Returns null when any put throws, and toString then returns null rather than text.
	 */
	private JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("city", city);
			json.put("cityCode", cityCode);
			json.put("country", country);
			json.put("county", county);
			json.put("province", province);
		} catch (JSONException ignored) {
			json = null;
			ignored.printStackTrace();
		}
		return json;
	}
	
	public static final Creator<CityInfo> CREATOR = new CityInfoCreator();

	
	@Override
    public String toString() {
        JSONObject json = toJson();
        if (json != null) {
        	return json.toString();
        } else {
            return null;
        }
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel arg0, int arg1) {
		// The write order is cityCode, country, province, city, county. CityInfo(Parcel) reads in
		// this same order, and any change here must be mirrored there or values land in the wrong
		// fields.
		arg0.writeString(cityCode);
        arg0.writeString(country);
        arg0.writeString(province);
        arg0.writeString(city);
        arg0.writeString(county);
	}

    protected CityInfo(Parcel in) {
        cityCode = in.readString();
        country = in.readString();
        province = in.readString();
        city = in.readString();
        county = in.readString();
    }

}
