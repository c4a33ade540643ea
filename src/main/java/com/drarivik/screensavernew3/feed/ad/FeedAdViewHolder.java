package com.drarivik.screensavernew3.feed.ad;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of an ad row: the constructor passes the row's view to the base class.
 */
public final class FeedAdViewHolder extends RecyclerView.ViewHolder {
    protected FeedAdViewHolder(View itemView) {
        super(itemView);
    }
}
