/*
 * Handles two timer messages for the main layout on the given looper. Message 100 rebinds the
 * charge card (item 0) while charging, idle, not dragged and with no card animation pending, then
 * sends itself again after 10 s. Message 101 sets the adapter's charge card mode to -1 and
 * refreshes charge state.
 */
package com.drarivik.screensaver.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.drarivik.screensavershared.base.launcher.SSBroadcastReceiver;

final class LayoutMessageHandler extends Handler {
    private MainLayout layout;

    LayoutMessageHandler(MainLayout layout, Looper looper) {
        super(looper);
        this.layout = layout;
    }

    @Override
    public final void handleMessage(Message msg) {
        // A null message is ignored.
        if (msg == null) return;
        switch (msg.what) {
            case 100:
                if (layout.feedAdapter != null && !layout.feedAdapter.needShowCardAnim && SSBroadcastReceiver.isCharging) {
                    Log.d(MainLayout.TAG, "ss5 update charge card");
                    if (layout.recyclerView != null && layout.recyclerView.getScrollState() == 0) {
                        if (!layout.recyclerView.isDragging()) layout.feedAdapter.notifyItemChanged(0);
                    }
                }
                // Rescheduled outside the checks, so once started the 10 s cycle keeps going even
                // without an adapter or while not charging.
                layout.mHandler.sendMessageDelayed(layout.mHandler.obtainMessage(100), 10000);
                break;

            case 101:
                if (layout.feedAdapter != null) {
                    layout.feedAdapter.chargeCardMode = -1;
                    MainLayout.refreshChargeState(layout);
                }
                break;

            // Any other message code is ignored.
            default:
        }
    }
}
