/*
 * Callback handed to the repository with each submitted unit. It keeps the unit and its placement
 * group so that success and failure can be logged, which happens only when the owning UnitResolver
 * is verbose. getUnit returns the LegacyAd it was built with.
 */
package com.elderix.sdk.prefetch;

import com.elderix.sdk.ad.LegacyAd;
import com.elderix.sdk.ad.ResolveCallback;
import com.elderix.sdk.util.Logger;

final class UnitResolveCallback implements ResolveCallback {
    private UnitResolver owner;
    private String placementGroup;
    private LegacyAd unit;

    UnitResolveCallback(UnitResolver o, String p, LegacyAd u) {
        owner = o;
        placementGroup = p;
        unit = u;
    }

    @Override
    public final void onSuccess() {
        if (owner.verbose) {
            Logger.debug("    [" + placementGroup + "][" + unit.unitId + "] unit resolve success , provider[" + unit.provider + "]");
        }
    }

    @Override
    public final void onFailure() {
        if (owner.verbose) {
            Logger.debug("    [" + placementGroup + "][" + unit.unitId + "] unit resolve fail , provider[" + unit.provider + "]");
        }
    }

    @Override
    public final LegacyAd getUnit() {
        return unit;
    }
}
