/*
 * Broadcast receiver held by FeedView that refreshes the view's clock on each time-tick broadcast.
 * Other actions are only logged, and the async callback does nothing.
 */
package com.drarivik.screensavernew3.sideslipwidget;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cmcm.framecheck.receiver.CMBaseReceiver;

class TimeTickReceiver extends CMBaseReceiver {

    private FeedView feedView;

    TimeTickReceiver(FeedView context) {
        feedView = context;
    }

    @Override
    public void onReceiveInter(Context context,Intent intent) {
        final String action = intent.getAction();
        Log.d("FeedView","onReceive action:"+action);
        // The platform sends ACTION_TIME_TICK once per minute, so the clock changes at each new
        // minute.
        if (action.equals(Intent.ACTION_TIME_TICK)) {
            feedView.updateClock();
        }
    }

    @Override
    public void onReceiveInterAsync(Context context,Intent intent) {

    }

}
