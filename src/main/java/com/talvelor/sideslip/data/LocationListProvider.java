/*
 * Supplies a list of weather locations through one getter.
 */
package com.talvelor.sideslip.data;

import com.obsarel.weather.request.model.ILocationData;

import java.util.List;

public interface LocationListProvider {
    List<ILocationData> getLocations();
}
