/*
 * Static checks that decide, from a download strategy and per-place block lists, which asset types
 * a campaign may use and whether prefetch should wait. The allowed and blocked lists are built
 * here, then passed back in to test a profile's assets.
 */
package com.elderix.sdk.util;

import android.content.Context;

import com.elderix.sdk.config.AdRequest;
import com.elderix.sdk.core.SchedulerOptions;
import com.elderix.sdk.model.AdProfile;
import com.elderix.sdk.model.asset.Asset;
import com.elderix.sdk.model.asset.AssetType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Which asset types may be fetched or shown: on the default download strategy every type, on the
 * limited one (slow mobile networks) no video, with none at all while offline; the preload
 * settings may block types per place.
 */
public final class AdFilterUtil {

    public static List<AssetType> getAllowedTypes(AdRequest config, int strategy) {
        List<AssetType> types = new ArrayList<AssetType>();
        // Strategy 0 gives an empty list, so nothing is allowed; MODE_SECONDARY gives every type
        // but VIDEO; any other strategy gives every type.
        if (strategy != 0) {
            types.addAll(Arrays.asList(AssetType.values()));
            if (strategy == SchedulerOptions.MODE_SECONDARY) {
                types.remove(AssetType.VIDEO);
            }
        }
        return types;
    }

    public static List<AssetType> getBlockedAssetTypes(AdRequest config, int placeId) {
        List<AssetType> blocked = config == null ? null : config.getBlockedTypes(placeId);
        // Never returns null: with no config, or no entry for the place, the result is an empty,
        // modifiable list.
        return blocked != null ? blocked : new ArrayList<AssetType>();
    }

    public static boolean hasBlockedAsset(List<AssetType> blocked, AdProfile profile) {
        Map assets = profile.getAssets();
        // A null or empty block list, or a profile without assets, means nothing is blocked.
        if (blocked == null || blocked.isEmpty() || assets == null) {
            return false;
        }
        for (Object asset : assets.values()) {
            // Returns true at the first asset whose type is on the list.
            if (blocked.contains(((Asset) asset).type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * In the foreground only the allowed types are fetched: a campaign needing another is
     * filtered.
     */
    public static boolean isForegroundFiltered(List<AssetType> allowed, AdProfile profile) {
        return AssetUtils.isAssetFiltered(profile.getAssets(), allowed);
    }

    /**
     * Prefetch waits while offline, and on the limited strategy while the app is in the
     * background (capacity other than 1).
     */
    public static boolean shouldSkipFetch(int capacity, int strategy, Context context, AdRequest config) {
        // For example, MODE_SECONDARY with capacity 1 fetches, MODE_SECONDARY with capacity 0
        // waits, and strategy 0 always waits.
        return strategy == 0 || (strategy == SchedulerOptions.MODE_SECONDARY && capacity != 1);
    }
}
