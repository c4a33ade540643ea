/*
 * Click handler that moves the controller's WebView one step forward in its history.
 */
package com.elderix.sdk;

import android.view.View;

public final class ForwardClickListener implements View.OnClickListener {
    public ForwardClickListener(WebViewController controller) {
        this.owner = controller;
    }

    private WebViewController owner = null;

    @Override
    public final void onClick(View v) {
        this.owner.webView.goForward();
    }
}
