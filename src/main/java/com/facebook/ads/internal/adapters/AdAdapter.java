/*
 * Contract for ad adapters: report a placement type and release resources in onDestroy.
 */
package com.facebook.ads.internal.adapters;

import com.facebook.ads.internal.server.AdPlacementType;

public interface AdAdapter {
    AdPlacementType getPlacementType();

    void onDestroy();
}
