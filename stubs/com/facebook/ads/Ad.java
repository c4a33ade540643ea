package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's Ad type (the SDK is not served on Maven Central).
 */
public interface Ad {
}
