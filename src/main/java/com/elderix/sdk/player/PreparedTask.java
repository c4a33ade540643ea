/*
 * Deferred prepared notice, posted by prepareAsync when the page became ready first. It calls the
 * prepared listener only if the player is still active and ready when it runs.
 */
package com.elderix.sdk.player;

import com.elderix.sdk.util.Logger;

final class PreparedTask implements Runnable {
    private WebViewPlayer owner;

    PreparedTask(WebViewPlayer player) {
        this.owner = player;
    }

    @Override
    public final void run() {
        try {
            if (!this.owner.isInactive()) {
                if (this.owner.ready && this.owner.preparedListener != null) {
                    this.owner.preparedListener.onPrepared(this.owner);
                }
            }
        } catch (Exception e) {
            Logger.e(e);
        }
    }
}
