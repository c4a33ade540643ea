/*
 * Receiver for cloud config updates that does nothing in the synchronous hook. In the async hook
 * it starts a new thread that runs the white-list update task on the shared updater.
 */
package com.alterel;

import android.content.Context;
import android.content.Intent;

import com.alterel.notification.WhiteListUpdateTask;
import com.alterel.notification.WhiteListUpdater;
import com.cmcm.framecheck.receiver.CMBaseReceiver;

public class PullConfigChangeReceiver extends CMBaseReceiver {
    @Override
    public void onReceiveInter(Context context, Intent intent) {
    }

    @Override
    public void onReceiveInterAsync(Context context, Intent intent) {
        WhiteListUpdater instance = WhiteListUpdater.getInstance();
        new Thread(new WhiteListUpdateTask(instance)).start();
    }
}
