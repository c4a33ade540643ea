/*
 * Holds the one ad card style an ad is requested for.
 */
package com.obsarel.weather.card;

import com.obsarel.weather.sdk.business.AdStyle;

/**
 * Request for the ad of one ad card style.
 */
final class AdRequest {
    final AdStyle style;

    AdRequest(AdStyle style) {
        this.style = style;
    }
}
