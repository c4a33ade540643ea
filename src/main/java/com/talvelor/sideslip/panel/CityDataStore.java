/*
 * Persists the city list as a JSON array string under the preference key "side_city_list".
 * loadCities parses that string into CityData objects. saveCities snapshots the given list,
 * serializes every city except those of type 3, stores the result and notifies CITIES_URI so
 * observers reload. A static lock guards the stored string: a load's read cannot run while a write
 * is serializing and saving.
 */
package com.talvelor.sideslip.panel;

import android.net.Uri;

import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.talvelor.sideslip.SideSlipManager;
import com.talvelor.sideslip.setting.CityData;
import com.talvelor.sideslip.setting.SideSlipPreferences;

import java.util.ArrayList;
import java.util.List;

import com.obsarel.weather.request.model.LocationDataImpl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CityDataStore {

    private static final Object lock = new Object();

    /** Changes on each save of the city list; the weather panel observes it. */
    public static final Uri CITIES_URI = Uri.parse("content://com.talvelor.sideslip.CmSideProvider.chargemaster/side_city_list");

    public static List<CityData> loadCities() {
        SideSlipManager.getInstance();
        // The result is never null. A missing key yields an empty list, and malformed JSON yields
        // the cities parsed before the error.
        List<CityData> cities = new ArrayList<>(1);
        String saved;
        synchronized (lock) {
            saved = SideSlipPreferences.getString("side_city_list", null);
        }
        if (saved != null) {
            // Missing string fields become null and a missing type becomes 0 through optInt.
            // locationData is set only when a nested object is present. A non-object array element
            // throws and stops parsing at that point, keeping the cities already read.
            try {
                JSONArray cityList = new JSONArray(saved);
                for (int i = 0; i < cityList.length(); i++) {
                    JSONObject cityJson = cityList.getJSONObject(i);
                    CityData cityData = new CityData();
                    cityData.cityCode = cityJson.optString("citycode", null);
                    cityData.label = cityJson.optString("label", null);
                    cityData.alias = cityJson.optString("alias", null);
                    cityData.type = cityJson.optInt("type");
                    JSONObject location = cityJson.optJSONObject("locationData");
                    if (location != null) {
                        cityData.locationData = LocationDataImpl.fromJson(location);
                    }
                    cities.add(cityData);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return cities;
    }

    /**
     * Null or empty lists are ignored, so this method never clears the stored list. The list is
     * copied under the lock, so later changes to the caller's list do not affect this write; the
     * CityData objects themselves are shared.
     */
    public static void saveCities(List<CityData> cities) {
        if (cities != null && !cities.isEmpty()) {
            synchronized (lock) {
                List<CityData> cities2 = new ArrayList<>();
                cities2.addAll(cities);
                writeCities(cities2);
            }
        }
    }

    private static void writeCities(List<CityData> cities) {
        SideSlipManager.getInstance();
        int size = cities.size();
        SideSlipPreferences.getInstance();
        // size is always positive here because saveCities filters out empty lists. Entries of type
        // 3 are dropped, as are cities whose toJson returns null, so a list made only of such
        // entries is saved as "[]".
        if (size > 0) {
            JSONArray cityList = new JSONArray();
            for (CityData cityData : cities) {
                if (cityData.type == 3) {
                    continue;
                }
                JSONObject cityJson = cityData.toJson();
                if (cityJson != null) {
                    cityList.put(cityJson);
                }
            }
            SideSlipPreferences.saveString("side_city_list", cityList.toString());
            // Observers of CITIES_URI are notified after every save, even when the stored string
            // is unchanged.
            DependenceHolder.instance.getContext().getContentResolver().notifyChange(CITIES_URI, null);
        }
    }
}
