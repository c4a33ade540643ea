/*
 * Exposes toFeedback to page JavaScript and turns each call into message 0 on the activity's
 * handler.
 */
package com.drarivik.ss5.ui.activity;

import android.webkit.JavascriptInterface;

public final class FeedbackJsInterface {
    private LocalWebActivity activity;

    public FeedbackJsInterface(LocalWebActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public final void toFeedback() {
        if (activity.mHandler != null) {
            // Pending 0 messages are cleared first, so several calls within 100 ms collapse into
            // one delivery.
            activity.mHandler.removeMessages(0);
            activity.mHandler.sendEmptyMessageDelayed(0, 100);
        }
    }
}
