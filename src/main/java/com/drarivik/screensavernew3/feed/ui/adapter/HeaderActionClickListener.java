/*
 * Set on each FeedHolder row's item view; it forwards the click to the adapter's callback as
 * onItemClick when one is set.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

import android.view.View;

final class HeaderActionClickListener implements View.OnClickListener {
    private FeedAdapter2    adapter;

    HeaderActionClickListener(FeedAdapter2 adapter2) {
        this.adapter = adapter2;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.callback != null) {
            adapter.callback.onItemClick();
        }
    }
}
