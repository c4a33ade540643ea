/*
 * Runs a script in the player's page on the handler thread by loading it as a javascript: URL. It
 * is skipped if the player was released or errored after the task was posted, and failures are
 * logged.
 */
package com.elderix.sdk.player;

import com.elderix.sdk.config.ServerConfig;
import com.elderix.sdk.util.Logger;

final class ScriptTask implements Runnable {
    private WebViewPlayer owner;
    private String script;

    ScriptTask(WebViewPlayer player, String script) {
        this.owner = player;
        this.script = script;
    }

    @Override
    public final void run() {
        try {
            if (!this.owner.isInactive()) {
                String url = "javascript:" + this.script;
                if (ServerConfig.isDebug) {
                    Logger.debug(url);
                }
                this.owner.webView.loadUrl(url);
            }
        } catch (Throwable e) {
            Logger.e(e);
        }
    }
}
