/*
 * Holds one shared PlaceIdGenerator, whose constructor runs refresh when this class initializes.
 */
package com.talvelor.util;

public final class PlaceIdHolder {
    public static PlaceIdGenerator placeIdGenerator = new PlaceIdGenerator();
}
