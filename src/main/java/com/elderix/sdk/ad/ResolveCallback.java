/*
 * Reports the outcome of resolving the unit that getUnit returns.
 */
package com.elderix.sdk.ad;

/**
 * Told whether an ad-network unit handed in for resolving got an ad.
 */
public interface ResolveCallback {
    void onSuccess();

    void onFailure();

    LegacyAd getUnit();
}
