/*
 * Click handler that passes a tap to the controller's goBack, which may also finish the activity.
 */
package com.elderix.sdk;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    public BackClickListener(WebViewController controller) {
        this.owner = controller;
    }

    private WebViewController owner = null;

    @Override
    public final void onClick(View v) {
        this.owner.goBack();
    }
}
