/*
 * Handles the page's prepared signal on the handler thread. It marks the player ready and pushes
 * the current mute state to the page, then notifies the prepared listener if prepareAsync was
 * already called.
 */
package com.elderix.sdk.player;

import com.elderix.sdk.util.Logger;

final class PreparedNotifier implements Runnable {
    private WebViewPlayer owner;

    PreparedNotifier(WebViewPlayer player) {
        this.owner = player;
    }

    @Override
    public final void run() {
        try {
            if (!this.owner.isInactive()) {
                this.owner.ready = true;
                this.owner.evaluateScript("if(i2wAPI !== undefined) {i2wAPI.setMute(" + this.owner.muted + ");}");
                if (this.owner.prepareRequested) {
                    if (this.owner.preparedListener != null) {
                        this.owner.preparedListener.onPrepared(this.owner);
                    }
                } else {
                    // Otherwise the notice is held back; prepareAsync later sees prepareDeferred
                    // and posts a PreparedTask to deliver it.
                    this.owner.prepareDeferred = true;
                }
            }
        } catch (Exception e) {
            Logger.e(e);
        }
    }
}
