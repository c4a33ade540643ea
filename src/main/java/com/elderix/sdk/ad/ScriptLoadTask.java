/*
 * Decides whether the stored script is current. A stored updated_time older than
 * config.updatedTime, or none at all (read as -1), starts a download at attempt 0; otherwise the
 * stored script is loaded.
 */
package com.elderix.sdk.ad;

final class ScriptLoadTask implements Runnable {

    private AdNetworkScript script;

    ScriptLoadTask(AdNetworkScript script) {
        this.script = script;
    }

    @Override
    public final void run() {
        if (!script.stopped) {

            long updated = Long.parseLong(script.getStringProperty("updated_time", "-1"));

            // Example: stored 100 and config 120 downloads, stored 120 loads.
            if (updated < script.config.updatedTime) {
                script.retryUpgrade(0);
            } else {
                script.loadScript();
            }
        }
    }
}
