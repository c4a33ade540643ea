/*
 * Stand-in for the Mobile Ads SDK's video host (not served), the ad view that a video controller
 * sends its events to, each a map with its "action".
 */
package com.google.android.gms.internal;

import java.util.Map;

public interface wh {
    void a(Map<String, String> event);
}
