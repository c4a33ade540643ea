/*
 * Unlike MoPub's class, its values stay package-private fields without public getters.
 */
package com.mopub.nativeads;

import android.location.Location;

/**
 * Stand-in for the MoPub SDK's native request parameters.
 */
public final class RequestParameters {
    final Location location;
    final String keywords;

    private RequestParameters(Builder builder) {
        location = builder.location;
        keywords = builder.keywords;
    }

    public static final class Builder {
        private Location location;
        private String keywords;

        public Builder location(Location location) {
            this.location = location;
            return this;
        }

        public Builder keywords(String keywords) {
            this.keywords = keywords;
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(this);
        }
    }
}
