/*
 * Forwards clicks on the footer's end view to the adapter's callback as onItemClick, and ignores
 * them while the callback is null.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

import android.view.View;

final class FooterActionClickListener implements View.OnClickListener {
    private FeedAdapter2    adapter;

    FooterActionClickListener(FeedAdapter2 adapter2) {
        this.adapter = adapter2;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.callback != null) {
            adapter.callback.onItemClick();
        }
    }
}
