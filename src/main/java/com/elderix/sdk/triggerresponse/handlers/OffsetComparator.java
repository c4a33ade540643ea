/*
 * Orders JSONObject entries by their numeric offset key in ascending order, with a missing offset
 * counting as 0. Both arguments are cast to JSONObject, so any other type throws
 * ClassCastException.
 */
package com.elderix.sdk.triggerresponse.handlers;

import java.util.Comparator;

import org.json.JSONObject;

final class OffsetComparator implements Comparator {
    @Override
    public int compare(Object p1, Object p2) {
        JSONObject jsonObjectA = (JSONObject) p1;
        JSONObject jsonObjectB = (JSONObject) p2;
        long offsetA = jsonObjectA.optLong("offset");
        long offsetB = jsonObjectB.optLong("offset");
        return ( offsetA < offsetB
                ? -1
                : (offsetA == offsetB
                    ? 0
                    : 1));
    }
}
