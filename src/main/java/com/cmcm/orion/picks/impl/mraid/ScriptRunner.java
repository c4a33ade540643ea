/*
 * Sends script to the page by loading a javascript: URL into the web view, so nothing is returned
 * to the caller.
 */
package com.cmcm.orion.picks.impl.mraid;

/**
 * Runs JavaScript in the page of a bridge web view.
 */
final class ScriptRunner {
    private final BridgeWebView webView;

    ScriptRunner(BridgeWebView webView) {
        this.webView = webView;
    }

    final void runScript(String script) {
        this.webView.loadUrl("javascript:" + script);
    }
}
