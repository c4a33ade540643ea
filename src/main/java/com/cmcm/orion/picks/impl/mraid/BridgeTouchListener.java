package com.cmcm.orion.picks.impl.mraid;

import android.view.MotionEvent;
import android.view.View;

final class BridgeTouchListener implements View.OnTouchListener {
    private BridgeWebView webView;

    BridgeTouchListener(BridgeWebView bridgeWebView) {
        this.webView = bridgeWebView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.webView.touchHelper.handleTouch(motionEvent);
        // Move events are consumed after the helper sees them, so the web view
        // never scrolls on them; other actions still reach it.
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return false;
    }
}
