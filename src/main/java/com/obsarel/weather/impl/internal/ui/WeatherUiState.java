package com.obsarel.weather.impl.internal.ui;

import com.obsarel.weather.sdk.SdkManager;

public final class WeatherUiState {

    /**
     * Only calls SdkManager.getInstance(); the returned instance is discarded.
     */
    public static void checkSdk() {
        SdkManager.getInstance();
    }

    public Runnable pendingTask;

    public boolean running;

    public static boolean enabled = false;

    public static int sampleCount = 6;
    public static int pointCount = 6;

}
