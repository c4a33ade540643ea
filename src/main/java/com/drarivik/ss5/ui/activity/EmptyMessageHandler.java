/*
 * Handler whose handleMessage takes no action for any message: code 0 and every other code both
 * just break.
 */
package com.drarivik.ss5.ui.activity;

import android.os.Handler;
import android.os.Message;

final class EmptyMessageHandler extends Handler {

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                break;
            default:
                break;
        }
    }
}
