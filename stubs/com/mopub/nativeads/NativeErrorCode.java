/*
 * Only three of the SDK's many codes.
 */
package com.mopub.nativeads;

/**
 * Stand-in for the MoPub SDK's native error codes.
 */
public enum NativeErrorCode {
    NETWORK_NO_FILL,
    NETWORK_TIMEOUT,
    UNSPECIFIED
}
