/*
 * Concrete ILocationData holding coordinates, address parts, codes, an alias and four extra
 * strings. It converts in three ways. Parcel conversion covers all sixteen fields in one fixed
 * order. JSON conversion uses fromJson and toJson, which share key names and both map extra1 to
 * extra4 onto data1 to data4. There is also a debug string. Coordinates start as NaN, which toJson
 * leaves out and equals never matches. equals treats two locations as the same by city code or,
 * failing that, by exact coordinates.
 */
package com.obsarel.weather.request.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户位置信息.
 */
public class LocationDataImpl implements ILocationData {

    /**
     * Key.
     */
    private String key;

    /**
     * 语言设置.
     */
    private String locale;

    /**
     * 纬度.
     */
    private double latitude = Double.NaN;

    /**
     * 经度.
     */
    private double longitude = Double.NaN;

    /**
     * 详细地址.
     */
    private String address;

    /**
     * 城市.
     */
    private String city;

    /**
     * 省份.
     */
    private String provincial;

    /**
     * 国家.
     */
    private String country;

    /**
     * 邮编.
     */
    private String postalCode;

    /**
     * 国家编码.
     */
    private String countryCode;

    /**
     * 城市代码.
     */
    private String cityCode;

    /**
     * 城市缩写或别名.
     */
    private String alias;

    /**
     * extra1 and extra2 are read by AddressFormatter: extra1 comes first in describeLocation, and
     * a non-null extra2 makes buildFullAddress return the bare address. extra3 and extra4 are only
     * carried through Parcel and JSON.
     */
    private String extra1;
    private String extra2;
    private String extra3;
    private String extra4;

    /**
     * The parcel framework finds this field by name to rebuild instances.
     */
    public static final Creator CREATOR = new LocationDataImplCreator();

    /**
     * Leaves every string null and both coordinates NaN; fromJson fills the fields afterwards.
     */
    public LocationDataImpl() {

    }

    /**
     * A parcel stores values without names, so this order must match writeToParcel exactly; the
     * extras come last.
     */
    protected LocationDataImpl(Parcel parcel) {
        key = parcel.readString();
        locale = parcel.readString();
        latitude = parcel.readDouble();
        longitude = parcel.readDouble();
        address = parcel.readString();
        city = parcel.readString();
        provincial = parcel.readString();
        country = parcel.readString();
        postalCode = parcel.readString();
        countryCode = parcel.readString();
        cityCode = parcel.readString();
        alias = parcel.readString();

        extra1 = parcel.readString();
        extra2 = parcel.readString();
        extra3 = parcel.readString();
        extra4 = parcel.readString();
    }

    @Override
    public final double getLatitude() {
        return latitude;
    }

    @Override
    public final double getLongitude() {
        return longitude;
    }

    @Override
    public final String getAddress() {
        return address;
    }

    @Override
    public final String getCity() {
        return city;
    }

    @Override
    public final String getProvincial() {
        return provincial;
    }

    @Override
    public final String getCountry() {
        return country;
    }

    @Override
    public final String getPostalCode() {
        return postalCode;
    }

    @Override
    public final String getCountryCode() {
        return countryCode;
    }

    @Override
    public final String getCityCode() {
        return cityCode;
    }


    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ILocationData) {
            ILocationData other = (ILocationData) obj;

            // Equal city codes decide equality only when this code is non-empty; two empty or null
            // codes fall through to the coordinate check.
            if (TextUtils.equals(this.cityCode, other.getCityCode()) && !TextUtils.isEmpty(this.cityCode)) {
                return true;
            }

            // Double.compare returns 0 for two NaNs, so the NaN test below keeps two unset
            // positions from matching. For example, (31.23, 121.47) equals (31.23, 121.47), but
            // (NaN, NaN) never matches by coordinates. Double.compare also tells 0.0 and -0.0
            // apart.
            if (Double.compare(latitude, other.getLatitude()) == 0
                    && Double.compare(longitude, other.getLongitude()) == 0) {
                if (!Double.isNaN(latitude) && !Double.isNaN(longitude)) {
                    return true;
                }
            }
        }

        // Any argument that is not an ILocationData, including null, is unequal.
        return false;
    }

    @Override
    public int hashCode() {
        // Equality may rest on the city code or on the coordinates alone, so only a constant
        // agrees with equals.
        return 0;
    }

    @Override
    public final String getAlias() {
        return alias;
    }

    @Override
    public final String getExtra1() {
        return this.extra1;
    }

    @Override
    public final String getExtra2() {
        return this.extra2;
    }

    /**
     * The reverse of toJson, for locations that the weather server sends; absent keys stay null
     * (NaN for the coordinates).
     */
    public static LocationDataImpl fromJson(JSONObject json) {
        LocationDataImpl data = new LocationDataImpl();
        data.key = json.optString("key", null);
        data.locale = json.optString("locale", null);
        // optDouble also returns NaN when the value cannot be read as a number.
        data.latitude = json.optDouble("latitude", Double.NaN);
        data.longitude = json.optDouble("longitude", Double.NaN);
        data.address = json.optString("address", null);
        data.city = json.optString("city", null);
        data.provincial = json.optString("provincial", null);
        data.country = json.optString("country", null);
        data.postalCode = json.optString("postalCode", null);
        data.countryCode = json.optString("countryCode", null);
        data.cityCode = json.optString("cityCode", null);
        data.alias = json.optString("alias", null);
        // JSON keys data1 to data4 hold extra1 to extra4, matching toJson.
        data.extra1 = json.optString("data1", null);
        data.extra2 = json.optString("data2", null);
        data.extra3 = json.optString("data3", null);
        data.extra4 = json.optString("data4", null);
        return data;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("key", key);
            json.put("locale", locale);
            // With org.json, putting a null value removes the key instead of storing JSON null, so
            // timezone never appears. The same holds for clientip and for every null field below.
            json.put("timezone", null);
            // Putting a NaN double throws JSONException, so unset coordinates are left out;
            // fromJson then reads them back as NaN.
            if (!Double.isNaN(latitude)) {
                json.put("latitude", latitude);
            }
            if (!Double.isNaN(longitude)) {
                json.put("longitude", longitude);
            }
            json.put("address", address);
            json.put("city", city);
            json.put("provincial", provincial);
            json.put("country", country);
            json.put("postalCode", postalCode);
            json.put("countryCode", countryCode);
            json.put("cityCode", cityCode);
            json.put("alias", alias);
            json.put("clientip", null);

            json.put("data1", extra1);
            json.put("data2", extra2);
            json.put("data3", extra3);
            json.put("data4", extra4);
        } catch (JSONException e) {
            e.printStackTrace();
            // Callers get null rather than a partly built object.
            json = null;
        }
        return json;
    }

    @Override
    public String toString() {
        // Leaves out the four extra fields; timezone is always printed as null.
        return "LocationDataImpl{" +
                "key='" + key + '\'' +
                ", locale='" + locale + '\'' +
                ", timezone=" + null +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", address='" + address + '\'' +
                ", city='" + city + '\'' +
                ", provincial='" + provincial + '\'' +
                ", country='" + country + '\'' +
                ", postalCode='" + postalCode + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", alias='" + alias + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes sixteen values in the order the Parcel constructor reads them; coordinates go out as
     * raw doubles, so NaN survives the round trip.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.key);
        parcel.writeString(this.locale);
        parcel.writeDouble(this.latitude);
        parcel.writeDouble(this.longitude);
        parcel.writeString(this.address);
        parcel.writeString(this.city);
        parcel.writeString(this.provincial);
        parcel.writeString(this.country);
        parcel.writeString(this.postalCode);
        parcel.writeString(this.countryCode);
        parcel.writeString(this.cityCode);
        parcel.writeString(this.alias);

        parcel.writeString(this.extra1);
        parcel.writeString(this.extra2);
        parcel.writeString(this.extra3);
        parcel.writeString(this.extra4);
    }
}
