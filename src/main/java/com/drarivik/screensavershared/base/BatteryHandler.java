/*
 * Handler that broadcasts BatteryActions.ACTION_BATTERY_CHANGED through the application context
 * and then reschedules itself, so the broadcast repeats once a minute.
 */
package com.drarivik.screensavershared.base;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * 
 * 电池状态处理器，主要用于发送电池广播
 * 
 */
final class BatteryHandler extends Handler {

    private Context mContext;

    BatteryHandler(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // Message 0 broadcasts and re-queues itself after 60000 ms, so the loop runs until its
            // messages are removed from this handler.
            case 0: {
                Intent intent = new Intent(BatteryActions.ACTION_BATTERY_CHANGED);
                mContext.sendBroadcast(intent);
                sendEmptyMessageDelayed(0, 60000);
            }
                break;
            // Message 1 broadcasts at once and lets arg1 set the delay before the next message 0.
            // For example, arg1 = 5000 gives broadcasts at 0 s and 5 s, then every 60 s after
            // that.
            case 1: {
                Intent intent = new Intent(BatteryActions.ACTION_BATTERY_CHANGED);
                mContext.sendBroadcast(intent);
                sendEmptyMessageDelayed(0, msg.arg1);
            }
                break;
            default:
                super.handleMessage(msg);
        }
    }

}
