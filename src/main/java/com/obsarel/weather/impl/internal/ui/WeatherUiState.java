/*
 * Holds shared UI flags and counters as public fields, mostly static so every caller sees the same
 * values; clearAdRecord resets the three ad-related statics together.
 */
package com.obsarel.weather.impl.internal.ui;

import com.obsarel.weather.sdk.SdkManager;

public final class WeatherUiState {

    public static void checkSdk() {
        SdkManager.getInstance();
    }

    public Runnable pendingTask;

    public boolean running;

    public static boolean enabled = false;

    /**
     * Both start at 6, equal to the sample count CurveView draws.
     */
    public static int sampleCount = 6;
    public static int pointCount = 6;

    public static int firstAdVisibility;
    public static int secondAdVisibility;
    public static boolean thresholdPassed;

    /**
     * Forgets where the ads were shown, for the next show.
     */
    public static void clearAdRecord() {
        firstAdVisibility = 0;
        secondAdVisibility = 0;
        thresholdPassed = false;
    }
}
