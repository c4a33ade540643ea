/*
 * Supplies the current location, the location list, and notify and readiness flags;
 * ActiveReportTask reads only the notify flag.
 */
package com.talvelor.sideslip.data;

import com.obsarel.weather.request.model.ILocationData;

import java.util.List;

public interface LocationProvider {
    ILocationData getCurrentLocation();

    List<ILocationData> getLocationList();

    boolean isNotifyEnabled();

    boolean isLocationReady();
}
