/*
 * Dismiss listener passed to the view host on release. Once the WebView is removed, it drops the
 * player's references to that view and to its handler.
 */
package com.elderix.sdk.player;

import com.elderix.sdk.ui.playback.DismissListener;

final class ReleaseCallback implements DismissListener {
    private ReleaseTask task;

    ReleaseCallback(ReleaseTask releaseTask) {
        this.task = releaseTask;
    }

    @Override
    public final void onDismiss() {
        this.task.owner.webView = null;
        this.task.owner.handler = null;
    }
}
