/*
 * Sends a substitute READY event for a provider script that has not signaled READY itself, unless
 * the script is stopped or has no manager.
 */
package com.elderix.sdk.ad;

import com.elderix.sdk.util.Logger;

import org.json.JSONObject;

/**
 * Runs when the provider script has not emitted READY in time after requestAds: the manager gets
 * the READY the script did not send, so nothing waits on the provider any longer.
 */
final class TimeoutTask implements Runnable {
    private AdNetworkScript script;

    TimeoutTask(AdNetworkScript script) {
        this.script = script;
    }

    @Override
    public final void run() {
        // Each check prevents a needless READY: one already sent, a stopped script or a script
        // with no manager.
        if (!script.readySignaled && !script.stopped && script.manager != null) {
            Logger.log("Provider [%d] timed out before READY", script.config.id);
            // The flag is set before emit, so even if emit fails, a later run finds it set and
            // does nothing.
            script.readySignaled = true;
            try {
                script.manager.emit(script.config.id, new JSONObject().put("type", "READY"));
            } catch (Throwable e) {
                // Errors from emit are reported through the manager instead of propagating out of
                // run.
                AdNetworkScript.reportError(script.manager, e);
            }
        }
    }
}
