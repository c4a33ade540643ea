/*
 * Main-thread handler for the deferred ripple click. Message 0, sent by FadeOutListener,
 * re-enables the shared click flag and then calls the stored click listener with the view. Any
 * other message code is ignored.
 */
package com.drarivik.screensavernew.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ClickHandler extends Handler {
    private RippleState state;

    ClickHandler(RippleState state, Looper looper) {
        super(looper);
        this.state = state;
    }

    public final void handleMessage(Message message) {
        super.handleMessage(message);
        RippleState rippleState = this.state;
        switch (message.what) {
            case 0:
                RippleState.clickEnabled = true;
                if (rippleState.mOnClickListener != null) {
                    rippleState.mOnClickListener.onClick(rippleState.mView);
                }
                break;
        }
    }
}
