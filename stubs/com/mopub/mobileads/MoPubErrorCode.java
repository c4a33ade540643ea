/*
 * Holds only four of the SDK's error codes.
 */
package com.mopub.mobileads;

/**
 * Stand-in for MoPub's banner error codes (mopub-sdk-banner is not served on Maven Central).
 */
public enum MoPubErrorCode {
    NO_FILL,
    NETWORK_TIMEOUT,
    NETWORK_INVALID_STATE,
    INTERNAL_ERROR
}
