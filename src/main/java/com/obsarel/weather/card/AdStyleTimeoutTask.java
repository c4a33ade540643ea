/*
 * Runnable that, when run, writes 5 into one shared static UI state counter, chosen by the ad
 * style it was built with.
 */
package com.obsarel.weather.card;

import com.obsarel.weather.impl.internal.ui.WeatherUiState;
import com.obsarel.weather.sdk.business.AdStyle;

/**
 * Sets the UI state of the given ad style to 5.
 */
final class AdStyleTimeoutTask implements Runnable  {

    private final AdStyle style;

    public AdStyleTimeoutTask(AdStyle adStyle) {
        style = adStyle;
    }

    @Override
    public void run() {
        // Styles other than NORMAL_1 and NORMAL_2 change nothing.
        if (style == AdStyle.NORMAL_1) {
            WeatherUiState.pointCount = 5;
        } else if (style == AdStyle.NORMAL_2) {
            WeatherUiState.sampleCount = 5;
        }
    }

}
