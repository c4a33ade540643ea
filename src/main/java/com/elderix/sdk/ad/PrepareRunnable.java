/*
 * Marks each campaign that still needs its creative as READY once all its assets are on the
 * device, leaves the others waiting, then tells the manager this pending step finished.
 */
package com.elderix.sdk.ad;

import com.elderix.sdk.model.AdProfile;
import com.elderix.sdk.model.CreativeState;
import com.elderix.sdk.util.AssetUtils;

/**
 * Prepares campaigns that wait for their creative: one whose assets are all stored already is
 * ready; the others stay for the prefetch to download.
 */
public final class PrepareRunnable implements Runnable {
    private CampaignManager manager;

    public PrepareRunnable(CampaignManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        for (AdProfile profile : this.manager.profiles) {
            // Only campaigns still in NEED_CREATIVE get the asset check, which runs with the state
            // manager's context.
            if (profile.getCreativeState() == CreativeState.NEED_CREATIVE
                    && AssetUtils.allAssetsReady(this.manager.stateManager.context, profile.getAssets())) {
                // The new state goes to the manager as an ordinal, keyed by the profile's hashKey.
                this.manager.updateState(profile.hashKey, CreativeState.READY.ordinal());
            }
        }
        // Called once after the loop, even when no campaign changed.
        this.manager.finishPending(true);
    }
}
