/*
 * Runnable posted to the player's handler when the page reports completion. It calls the
 * completion listener only while the player is neither released nor errored, and logs any failure
 * in the listener.
 */
package com.elderix.sdk.player;

import com.elderix.sdk.util.Logger;

final class CompleteTask implements Runnable {
    private WebViewPlayer owner;

    CompleteTask(WebViewPlayer player) {
        this.owner = player;
    }

    @Override
    public final void run() {
        try {
            if (!this.owner.isInactive()) {
                if (this.owner.completionListener != null) {
                    this.owner.completionListener.onComplete(this.owner);
                }
            }
        } catch (Exception e) {
            Logger.e(e);
        }
    }
}
