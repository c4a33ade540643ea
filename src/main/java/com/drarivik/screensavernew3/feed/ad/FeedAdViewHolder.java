package com.drarivik.screensavernew3.feed.ad;

import android.support.v7.widget.bk;

/**
 * Holder with no item view: the constructor passes null as the view to the base class.
 */
public final class FeedAdViewHolder extends bk {
    protected FeedAdViewHolder() {
        super(null);
    }
}
