/*
 * Holds the action that BatteryHandler uses for its periodic battery broadcast.
 */
package com.drarivik.screensavershared.base;

/**
 * 电池相关广播Action
 * 
 */
public final class BatteryActions {

    public static String ACTION_BATTERY_CHANGED = ".ACTION_BATTERY_CHANGED";

}
