/*
 * Runs a ten-second polling loop that redraws the charge card. Each message with what 100 may
 * refresh adapter item 0, then queues the next 100 on the fragment's mHandler, so the loop keeps
 * going whether or not the device is charging.
 */
package com.drarivik.screensavernew3.feed.ui.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.drarivik.screensavershared.base.launcher.SSBroadcastReceiver;

final class ChargeCardHandler extends Handler {

    private ScreenSaverNewFragment fragment;

    ChargeCardHandler(final ScreenSaverNewFragment fragment, final Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(final Message msg) {
        if (msg != null && msg.what == 100) {
            if (!(fragment.feedAdapter == null || fragment.feedAdapter.needShowCardAnim)
                    && SSBroadcastReceiver.isCharging) {
                Log.d(ScreenSaverNewFragment.TAG, "ss4 update charge card");
                if (fragment.recyclerView != null
                        && fragment.recyclerView.getScrollState() == 0
                        && !fragment.recyclerView.isComputingLayout()) {
                    // The refresh is skipped while the list scrolls or is mid-layout, and the next
                    // tick ten seconds later tries again.
                    fragment.feedAdapter.notifyItemChanged(0);
                }
            }
            fragment.mHandler.sendMessageDelayed(fragment.mHandler.obtainMessage(100),
                    10000L);
        }
    }
}
