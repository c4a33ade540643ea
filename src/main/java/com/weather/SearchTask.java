/*
 * One city search against the weather server, with a cancelled flag checked both before and after
 * the network call. The request itself is not interrupted, but its result is dropped once the flag
 * is set.
 */
package com.weather;

import com.obsarel.weather.request.model.ILocationData;
import com.obsarel.weather.request.model.LocationDataImpl;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One city search; a newer search cancels it, and a cancelled search gives no result.
 */
public class SearchTask {
    /**
     * Set from outside, possibly from another thread, hence atomic.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean(false);

    /** The cities whose name starts with the text; null when cancelled or the search failed. */
    public List<ILocationData> search(String text) {
        if (cancelled.get()) {
            return null;
        }
        Object data = WeatherLoader.request("/search", "q", text);
        // The second check drops a result that arrived after cancellation; an answer that isn't an
        // array also gives null.
        if (!(data instanceof JSONArray) || cancelled.get()) {
            return null;
        }
        JSONArray cities = (JSONArray) data;
        List<ILocationData> result = new ArrayList<>(cities.length());
        for (int i = 0; i < cities.length(); i++) {
            // Entries for which fromJson returns null are skipped. The list can therefore be
            // shorter than the array, or empty, but never null here.
            ILocationData location = LocationDataImpl.fromJson(cities.optJSONObject(i));
            if (location != null) {
                result.add(location);
            }
        }
        return result;
    }
}
