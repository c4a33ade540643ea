/*
 * Drops loaded campaigns whose signature the state manager now reports as blocked, then tells the
 * manager this pending step is done; it reads and changes the manager's shared profiles list
 * directly.
 */
package com.elderix.sdk.ad;

import com.elderix.sdk.model.AdProfile;

/**
 * Patches the loaded campaigns with what changed since they were fetched: campaigns whose
 * signature the user has blocked since are dropped.
 */
public final class HotpatchRunnable implements Runnable {
    private CampaignManager manager;

    public HotpatchRunnable(CampaignManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        for (AdProfile profile : this.manager.profiles) {
            String signature = profile.getSignature();
            // Profiles with no signature are never dropped, since blocking is looked up only by
            // signature.
            if (signature != null && this.manager.stateManager.isBlocked(signature)) {
                this.manager.profiles.remove(profile);
            }
        }
        // Called once after the loop whether or not anything was removed, so the manager always
        // hears that this step finished.
        this.manager.finishPending(true);
    }
}
