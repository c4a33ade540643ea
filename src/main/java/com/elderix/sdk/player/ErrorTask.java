/*
 * Runs on the handler thread. It marks the player errored and hands the page's error text, parsed
 * as JSON, to the error listener.
 */
package com.elderix.sdk.player;

import com.elderix.sdk.util.Logger;

import org.json.JSONObject;

final class ErrorTask implements Runnable {
    private WebViewPlayer owner;
    private String message;

    ErrorTask(WebViewPlayer player, String message) {
        this.owner = player;
        this.message = message;
    }

    @Override
    public final void run() {
        try {
            if (!this.owner.isInactive()) {
                // Set before parsing, so isInactive turns true even if the message is not valid
                // JSON, and later tasks on this player do nothing.
                this.owner.errored = true;
                if (this.owner.errorListener != null) {
                    this.owner.errorListener.onError(this.owner, new JSONObject(this.message));
                }
            }
        } catch (Exception e) {
            Logger.e(e);
        }
    }
}
