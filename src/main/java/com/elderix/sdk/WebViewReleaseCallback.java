/*
 * Dismiss hook that clears the controller's reference to its WebView, so later code sees webView
 * as null.
 */
package com.elderix.sdk;

import com.elderix.sdk.ui.playback.DismissListener;

public final class WebViewReleaseCallback implements DismissListener {
    public WebViewReleaseCallback(WebViewController controller) {
        this.owner = controller;
    }

    private WebViewController owner = null;

    @Override
    public final void onDismiss() {
        this.owner.webView = null;
    }
}
