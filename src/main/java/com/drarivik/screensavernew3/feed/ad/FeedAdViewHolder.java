package com.drarivik.screensavernew3.feed.ad;

import android.support.v7.widget.RecyclerView;

/**
 * Holder with no item view: the constructor passes null as the view to the base class.
 */
public final class FeedAdViewHolder extends RecyclerView.ViewHolder {
    protected FeedAdViewHolder() {
        super(null);
    }
}
