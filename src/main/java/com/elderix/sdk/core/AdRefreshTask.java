/*
 * Scheduled task that re-checks a prefetched campaign when it comes due. The value passed as
 * hashCode is both getSize's result and the due time that hasExpired tests. When due, clear looks
 * up the current campaign by the stored profile's hashKey. If all of that campaign's assets are
 * ready it serves the campaign; otherwise it marks the campaign as needing its creative.
 */
package com.elderix.sdk.core;

import com.elderix.sdk.callback.Store;
import com.elderix.sdk.model.AdProfile;
import com.elderix.sdk.util.AssetUtils;

final class AdRefreshTask implements Store {

    private AdServer mScheduler = null;
    private AdProfile mProfile = null;
    private long mHashCode = 0;

    AdRefreshTask(
            AdServer scheduler,
            AdProfile profile,
            long hashCode) {

        this.mScheduler = scheduler;
        this.mProfile = profile;
        this.mHashCode = hashCode;
    }

    @Override
    public long getSize() {
        return this.mHashCode;
    }

    @Override
    public String getKey() {
        return this.mProfile.hashKey;
    }

    @Override
    public boolean hasExpired(long currTime) {
        // Due once currTime reaches mHashCode. With mHashCode 5000, currTime 5000 gives dist 0 and
        // true, while 4999 gives false.
        long dist = currTime - this.mHashCode;

        return (dist >= 0);
    }

    @Override
    public void clear() {
        AdServer mScheduler = this.mScheduler;
        AdProfile profile = mScheduler.adHost.dataManager.getCampaign(this.mProfile.hashKey);
        // A campaign the data manager no longer returns is skipped without any call.
        if (profile != null) {
            if (!AssetUtils.allAssetsReady(mScheduler.getContext(), profile.getAssets())) {
                mScheduler.markNeedCreative(profile.hashKey);
            } else {
                mScheduler.servePrefetched(profile);
            }
        }
    }
}
