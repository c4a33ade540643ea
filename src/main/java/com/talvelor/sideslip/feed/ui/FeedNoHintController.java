/*
 * Hint controller whose checks both return false, so resume always reports no new feed and no
 * explore-more hint.
 */
package com.talvelor.sideslip.feed.ui;

import android.view.ViewGroup;

/**
 * 永远不拥有新信息也不拥有探索更多信息的空提示控制器
 */
public final class FeedNoHintController extends FeedHintController {

    public FeedNoHintController(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected final boolean hasNewFeed() {
        return false;
    }

    @Override
    protected final boolean isExploreMoreEnabled() {
        return false;
    }
}
