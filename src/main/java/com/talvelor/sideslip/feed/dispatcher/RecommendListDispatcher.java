/*
 * Dispatcher for a keyword-based recommendation list. It accepts every refresh request, expects
 * the keyword as a String in the request's extra, and selects remote loading.
 */
package com.talvelor.sideslip.feed.dispatcher;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talvelor.sideslip.feed.loader.FeedLoaderDefaults;
import com.talvelor.sideslip.feed.loader.OFeedLoader;
import com.talvelor.sideslip.feed.ui.common.BaseFeedItem;

/**
 * 按关键词加载推荐列表的数据调度器
 */
public final class RecommendListDispatcher extends BaseDataDispatcher<BaseFeedItem> {

    /**
     * Starts at -1 before any category is set. setCategory only stores the value.
     */
    private byte category = -1;

    public RecommendListDispatcher(Context context) {
        super(context);
    }

    public final void setCategory(byte category) {
        if (category != this.category) {
            this.category = category;
        }
    }

    @Override
    public final void cancel() {
        super.cancel();
    }

    @Override
    protected final boolean shouldRefresh(OFeedLoader.Operation reason) {
        OFeedLoader.Operation loadMore = OFeedLoader.Operation.LOAD_MORE;
        // Returns true for every operation, so startRefresh always notifies listeners and calls
        // doRefresh.
        return true;
    }

    @Override
    protected final void doRefresh(RefreshRequest req) {
        OFeedLoader.LoadType load = null;
        // The extra must be a non-empty String keyword. A null extra, an extra of another type, or
        // an empty string is logged.
        if (!(req.extra instanceof String) || TextUtils.isEmpty((String)req.extra)) {
            Log.d("RecommendListDispatcher", "startRefresh: can't trigger loading because of keyword is empty");
        }
        new FeedLoaderDefaults();
        load = OFeedLoader.LoadType.LOAD_REMOTE;
    }

}
