/*
 * Hint controller backed by FeedPrefs: new feed follows show_new_feed (default false), and
 * explore-more follows a flag that stays true until disabled.
 */
package com.talvelor.sideslip.feed.ui;

import android.view.ViewGroup;

import com.talvelor.sideslip.feed.loader.FeedPrefs;

public final class FeedPrefsHintController extends FeedHintController {

    public FeedPrefsHintController(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected final boolean hasNewFeed() {
        return FeedPrefs.isShowNewFeed(container.getContext());
    }

    @Override
    protected final boolean isExploreMoreEnabled() {
        return FeedPrefs.isExploreMoreFlagSet(container.getContext());
    }
}
