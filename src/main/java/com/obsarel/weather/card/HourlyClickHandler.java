/*
 * A tap on the hourly card only obtains the SdkManager instance.
 */
package com.obsarel.weather.card;

import com.obsarel.weather.sdk.SdkManager;

/**
 * Tap on the hourly card, without scrolling.
 */
public final class HourlyClickHandler {
    public static void handleClick() {
        SdkManager.getInstance();
    }
}
