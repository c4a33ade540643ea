/*
 * A vertical LinearLayoutManager with a public scroll switch.
 */
package com.drarivik.screensavernew3.feed.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical list whose scrolling the feed adapter can switch off while it puts cards back.
 */
public final class FeedLayoutManager extends LinearLayoutManager {
    public boolean scrollEnabled = true;

    public FeedLayoutManager(Context context) {
        super(context);
    }

    /**
     * Both conditions must hold. With scrollEnabled false, RecyclerView treats the list as unable
     * to scroll vertically.
     */
    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
