/*
 * Posted by FeedAdapter2 when an item change arrives during layout. It re-enters onItemChanged
 * with the same data position, which posts again if layout is still running.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

import android.util.Log;

final class ItemChangedTask implements Runnable {
    private FeedAdapter2    adapter;
    private int             position;

    ItemChangedTask(FeedAdapter2 adaper, int dataPos) {
        this.adapter = adaper;
        this.position = dataPos;
    }

    @Override
    public final void run() {
        Log.d("ScreenSaverAd OFeed", "onItemChanged posted no isComputingLayout");
        adapter.onItemChanged(position);
    }
}
