/*
 * Process-wide dispatcher for the main feed. It decides per operation whether a refresh may start,
 * based on network state, whether items are present, and the time since the last automatic update.
 * User-driven operations always refresh. Automatic ones are gated. Entering the feed with items
 * present also marks the initial data as read.
 */
package com.talvelor.sideslip.feed.dispatcher;

import android.content.Context;
import android.util.Log;

import com.talvelor.sideslip.feed.loader.FeedLoaderDefaults;
import com.talvelor.sideslip.feed.loader.FeedPrefs;
import com.talvelor.sideslip.feed.loader.OFeedLoader;
import com.talvelor.sideslip.feed.ui.common.BaseFeedItem;
import com.talvelor.util.AppUtils;

/**
 * 信息流列表的数据调度器
 */
public final class FeedDataDispatcher extends BaseDataDispatcher<BaseFeedItem> {

    private static FeedDataDispatcher instance = null;
    private boolean initialDataRead = false;

    private FeedDataDispatcher(Context context) {
        super(context);
    }

    /**
     * Synchronized lazy singleton. The first caller's context creates the instance, and later
     * contexts are ignored.
     */
    public synchronized static FeedDataDispatcher getInstance(Context context) {
        if (instance == null) {
            instance = new FeedDataDispatcher(context);
        }

        return instance;
    }

    @Override
    protected final boolean shouldRefresh(OFeedLoader.Operation reason) {
        boolean networkAvailable = AppUtils.isNetworkAvailable(mContext);

        boolean result = false;
        long currentTimeMillis;
        // Switching on an enum throws NullPointerException for a null reason. Operations not
        // listed here keep result false.
        switch (reason) {
            case PULL_DOWN_REFRESH:
            case CLICK_REFRESH_BUTTON:
            case LOAD_MORE:
                result = true;
                break;
            case FIRST_LOADING:
                currentTimeMillis = System.currentTimeMillis();
                boolean overdue = false;
                if (currentTimeMillis > 86400000L) {
                    overdue = true;
                }
                long l = 0L;
                boolean couldRetry = true;
                if (l == 0L || currentTimeMillis > 0L + 7200000L) {
                    couldRetry = true;
                } else {
                    couldRetry = false;
                }
                Log.d("FeedDataDispatcher", "FIRST_LOADING overdue:" + overdue + " empty:" + items.isEmpty() + ", network" + networkAvailable + ", read:" + initialDataRead + " could retry:" + couldRetry);

                if (couldRetry) {
                    // First loading proceeds when the list is empty. Otherwise it needs all three
                    // conditions: the initial data was read, the data is overdue, and the network
                    // is available.
                    if (items.isEmpty() || (initialDataRead && overdue && networkAvailable)) {
                        result = true;
                        Log.d("FeedDataDispatcher", "FIRST_LOADING for empty data");
                    }
                }
                break;
            case ENTER_LOADING:
                // Entering with items already loaded sets the read flag, which FIRST_LOADING
                // checks later.
                if (!items.isEmpty()) {
                    Log.d("FeedDataDispatcher", "ENTER_LOADING set init data read");
                    initialDataRead = true;
                }

                if (networkAvailable) {
                    currentTimeMillis = System.currentTimeMillis();
                    long timeLastUpdate = FeedPrefs.getLastAutoUpdateTime(mContext);
                    // A refresh needs more than 60000 ms since the last automatic update. A last
                    // update 61000 ms ago gives true, and exactly 60000 ms ago gives false. When
                    // offline, result stays false.
                    result = currentTimeMillis - timeLastUpdate > 60000L; // 1 min
                    break;
                }
                break;
        }

        return result;
    }

    @Override
    protected final void doRefresh(RefreshRequest req) {
        new FeedLoaderDefaults();

        OFeedLoader.LoadType loadType = null;
        boolean networkAvailable = AppUtils.isNetworkAvailable(mContext);
        // Only FIRST_LOADING picks a load type. It uses the cache when offline with an empty list,
        // or a remote load when extra is Boolean.TRUE. Boolean.TRUE.equals returns false for a
        // null extra.
        if (req.operation == OFeedLoader.Operation.FIRST_LOADING) {
            if (!networkAvailable && items.isEmpty()) {
                loadType = OFeedLoader.LoadType.LOAD_CACHED;
            } else if (Boolean.TRUE.equals(req.extra)){
                // do remote loading if extra == true;
                loadType = OFeedLoader.LoadType.LOAD_REMOTE;
            }
        }
    }
}
