/*
 * Tears down a WebViewPlayer only once, with the released flag guarding against repeat runs. It
 * clears playback state and queued events, detaches and blanks the WebView, and drops every
 * listener.
 */
package com.elderix.sdk.player;

import com.elderix.sdk.util.Logger;

public final class ReleaseTask implements Runnable {
    final WebViewPlayer owner;

    public ReleaseTask(WebViewPlayer owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            if (!this.owner.released) {
                this.owner.released = true;
                this.owner.ready = false;
                this.owner.playing = false;
                this.owner.started = false;
                this.owner.prepareRequested = false;
                this.owner.pendingEvents.clear();
                if (this.owner.webView != null) {
                    // Detaching the page client first means the blank page load below cannot reach
                    // PageClient and trigger its play script.
                    this.owner.webView.setWebViewClient(null);
                    this.owner.webView.loadUrl("about:blank");
                    try {
                        // Removal failures are ignored so the listeners below are still cleared;
                        // the callback nulls webView and handler after dismissal.
                        this.owner.viewHost.removeView(this.owner.webView, new ReleaseCallback(this));
                    } catch (Exception e) {
                    }
                }
                this.owner.errorListener = null;
                this.owner.completionListener = null;
                this.owner.preparedListener = null;
                this.owner.resetCallback = null;
            }
        } catch (Throwable e) {
            Logger.e(e);
        }
    }
}
