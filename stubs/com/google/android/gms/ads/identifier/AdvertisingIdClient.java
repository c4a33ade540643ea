/*
 * Stand-in for Google Play services' AdvertisingIdClient (not served on Maven Central): there is
 * no advertising-id service here, so each request fails with the IOException the SDK gives when
 * the service can't be reached.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public final class AdvertisingIdClient {

    /**
     * Always throws here; Play services returns the advertising id Info when the service is
     * reachable.
     */
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("advertising id service not available");
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTracking;

        public Info(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }
}
