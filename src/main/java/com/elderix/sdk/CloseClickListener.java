/*
 * Click handler that closes the browser screen by finishing the controller's activity, whatever
 * the page history is.
 */
package com.elderix.sdk;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public CloseClickListener(WebViewController controller) {
        this.owner = controller;
    }

    private WebViewController owner = null;

    @Override
    public final void onClick(View v) {
        this.owner.activity.finish();
    }
}
