/*
 * Handles two launch messages for ScreenSaver4Activity through its static state. One relaunches
 * the activity if it has not resumed, and the other counts a retry and relaunches with the reason
 * in arg1. Any other message code is ignored.
 */
package com.drarivik.screensavernew4;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class LaunchHandler extends Handler {
    private LaunchHandler() {
    }

    LaunchHandler(byte marker) {
        this();
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            // Relaunch when the activity has not come to the foreground
            case 10000: {
                if (ScreenSaver4Activity.mContext != null && !ScreenSaver4Activity.isResumed) {
                    Log.d("ss_launch:SS4Activity", "confrontation!!!");
                    // The current startReason is reused with 0x8000000 ORed in, so the original
                    // reason bits are kept.
                    ScreenSaver4Activity.launchWithOutsideReason(ScreenSaver4Activity.mContext,
                            ScreenSaver4Activity.startReason | 0x8000000);
                }
            }
            break;
            // Retry the launch with the reason carried in arg1
            case 10001: {
                ScreenSaver4Activity.retryCount++;
                ScreenSaver4Activity.launchWithOutsideReason(ScreenSaver4Activity.mContext, msg.arg1);
            }
            break;
        }
    }
}
