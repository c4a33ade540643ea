/*
 * Bridges AssetPreloader results to the sink wrapped by a ForwardingCallback. A finished preload
 * is passed on as onEvent. An abandoned one resets the campaign's creative and is reported to that
 * sink as error 2.
 */
package com.elderix.sdk.core;

import com.elderix.sdk.model.AdProfile;

final class NestedCallback implements PreloadCallback {

    private ForwardingCallback owner = null;

    NestedCallback(ForwardingCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onKeyReady(String key, AdProfile profile) {
        if (this.owner.callback != null) {
            owner.callback.onEvent(key, profile);
        }
    }

    @Override
    public void onReady(AdProfile profile) {
        // The creative reset runs even when no sink is set.
        this.owner.scheduler.resetCreative(profile.hashKey);

        if (owner.callback != null) {
            owner.callback.accept(profile, 2);
        }
    }
}
