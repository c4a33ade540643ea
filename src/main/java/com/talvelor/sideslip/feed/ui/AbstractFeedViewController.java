/*
 * Base controller that connects a BaseDataDispatcher to a RecyclerView. The constructor registers
 * it for load callbacks, and bindRecyclerView installs a FeedAdapter, a SlideAnimator, the scroll
 * listener and the hint controller. bindRecyclerView must run before the lifecycle callbacks,
 * which use adapter, recyclerView and hintController without null checks. Downward scrolling
 * drives autoLoadMoreIfNeeded, which starts LOAD_MORE near the end of the list. It also drives
 * notifyNextWillBeVisiblePos, which may insert an ad at the row about to appear. Refresh start and
 * cancel go to primaryListener, a forwarder to secondaryListener.
 */
package com.talvelor.sideslip.feed.ui;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewGroup;

import com.talvelor.report.WeatherFeedListAdReport;
import com.talvelor.sideslip.EventCodes;
import com.talvelor.sideslip.feed.ad.AdDisplayManager;
import com.talvelor.sideslip.feed.ad.AdSettings;
import com.talvelor.sideslip.feed.animation.SlideAnimator;
import com.talvelor.sideslip.feed.dispatcher.BaseDataDispatcher;
import com.talvelor.sideslip.feed.dispatcher.DataSetChangeListener;
import com.talvelor.sideslip.feed.loader.FeedLoadCallback;
import com.talvelor.sideslip.feed.loader.OFeedLoader;
import com.talvelor.sideslip.feed.ui.adapter.FeedAdapter;
import com.talvelor.sideslip.feed.ui.adapter.SimpleViewHolder;
import com.talvelor.sideslip.feed.ui.common.AdFeedItem;
import com.talvelor.sideslip.feed.ui.common.BaseFeedItem;
import com.talvelor.sideslip.feed.ui.controller.BaseViewController;
import com.talvelor.sideslip.feed.ui.controller.ControllerManager;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 抽象的Feed数据显示控制器类
 */
public abstract class AbstractFeedViewController<T extends BaseFeedItem> extends BaseViewController
        implements DataSetChangeListener<T>, FeedLoadCallback<T> {
    /**
     * Item count recorded at the last automatic load-more; -1 allows the next one. It blocks
     * further triggers until the last visible position passes it or it is reset on scroll idle or
     * pause.
     */
    int lastLoadMoreCount;
    FeedEventListener primaryListener;
    FeedEventListener secondaryListener;
    /**
     * Runnable that calls loadMore; loadMore cancels any pending post of it before starting a
     * load.
     */
    Runnable autoLoadTask;
    protected final Handler mainHandler;
    protected final BaseDataDispatcher feedLoader;
    protected FeedAdapter adapter;
    protected RecyclerView recyclerView;
    protected FeedHintController hintController;
    /**
     * Last position handled by notifyNextWillBeVisiblePos, so the same row is not processed twice
     * in a row.
     */
    private int lastNotifiedPos;

    public AbstractFeedViewController(ViewGroup parent, BaseDataDispatcher driver,
                                      ControllerManager manager) {
        super(parent, manager);
        primaryListener = null;
        secondaryListener = null;
        lastLoadMoreCount = -1;
        autoLoadTask = new FeedAutoLoadTask(this);
        lastNotifiedPos = -1;

        this.feedLoader = driver;
        // onDestroy removes this registration along with both data-set listeners.
        this.feedLoader.addLoadingListener(this);
        this.mainHandler = new Handler(Looper.getMainLooper());

        primaryListener = new FeedListenerForwarder(this);
        // state comes from BaseViewController and is set here only when the superclass left it
        // null.
        if (state == null) {
            state = State.INITIALED;
        }
    }

    protected final void bindRecyclerView(RecyclerView recyclerView, boolean appendToTop) {
        this.recyclerView = recyclerView;
        this.recyclerView.setLayoutManager(new LinearLayoutManager(appContext));
        adapter = new FeedAdapter(appContext, feedLoader, appendToTop);
        feedLoader.addDataSetChangeListener(adapter);
        feedLoader.addDataSetChangeListener(this);
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.setItemAnimator(new SlideAnimator());
        final FeedScrollListener mScrollListener = new FeedScrollListener(this);
        this.recyclerView.setOnScrollListener(mScrollListener);

        hintController = createHintController();
    }

    /**
     * 设置列表头部条目并刷新
     */
    public final void setHeaderItem(SimpleViewHolder headerItem) {
        if (this.adapter != null) {
            final FeedAdapter adapter = this.adapter;
            adapter.header = headerItem;
            // A full refresh happens only when the header first appears, because it shifts every
            // position by one; after that only row 0 is rebound. Adapter exceptions are swallowed
            // in both cases.
            if (!adapter.hasHeader) {
                adapter.hasHeader = true;
                try {
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
            }
            try {
                this.adapter.notifyItemChanged(0);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 下拉刷新
     */
    public final void pullDownRefresh() {
        OFeedLoader.Operation op = OFeedLoader.Operation.PULL_DOWN_REFRESH;
        // When startRefresh returns false, no listener hears that a refresh started.
        if (feedLoader.startRefresh(op)) {
            dispatchOperation(op);
        }
    }

    /**
     * 载入更多
     */
    public void loadMore() {
        boolean hasMore = false;
        final FeedAdapter adapter = this.adapter;
        // Counts data rows by removing header and footer from the list size. E.g. 3 entries with
        // both header and footer leave 1, which is enough to allow loading.
        int dataCount = adapter.getList().size();
        if (adapter.hasHeader) {
            --dataCount;
        }
        if (adapter.hasFooter) {
            --dataCount;
        }
        if (dataCount > 0) {
            hasMore = true;
        }
        // With no data rows, the bottom hint is hidden and no request is made.
        if (!hasMore) {
            this.adapter.hideHint();
            return;
        }
        OFeedLoader.Operation op = OFeedLoader.Operation.LOAD_MORE;
        if (!feedLoader.startRefresh(op)) {
            return;
        }
        // Drops a pending auto-load so the same page is not requested twice.
        mainHandler.removeCallbacks(autoLoadTask);
        this.adapter.showLoadingHint();
        Log.d(TAG, "startLoadMore");
        System.currentTimeMillis();
        dispatchOperation(op);
    }

    @Override
    public void onEnter() {
        Log.d(TAG, "enter");
    }

    @Override
    public void onLeave() {
        Log.d(TAG, "leave");
    }

    @Override
    public void onResume() {
        Log.d(TAG, "resume");
        hintController.resume();
    }

    @Override
    public void onPause() {
        Log.d(TAG, "pause");
        if (adapter != null) {
            // Re-arms automatic load-more for when the user comes back.
            lastLoadMoreCount = -1;
        }
        final FeedHintController hintController = this.hintController;
        // Marks the hint controller as background; resume sets it back to true.
        hintController.foreground = false;
        Log.d("FeedPopupHintHelper", "removeHintIfNeed");
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "destroy");
        feedLoader.removeLoadingListener(this);
        feedLoader.removeDataSetChangeListener(this);
        feedLoader.removeDataSetChangeListener(this.adapter);
        // Detaching the adapter lets the list drop its views, and stopScroll halts any fling still
        // running.
        recyclerView.setAdapter(null);
        recyclerView.stopScroll();
    }

    /**
     * Only downward scrolls count. A load starts when the last visible position is within five of
     * the item count and past lastLoadMoreCount. E.g. with 20 items, position 15 passes (15 >= 15)
     * and records 20, so position 19 cannot retrigger until the count grows or the record is
     * reset. The cast relies on the LinearLayoutManager set in bindRecyclerView.
     */
    protected final void autoLoadMoreIfNeeded(int deltaY) {
        Log.d(TAG, "autoLoadMoreIfNeed false");
        if (deltaY > 0) {
            LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lv = lm.findLastVisibleItemPosition();
            int l = lm.getItemCount() - 5;
            Log.d(TAG, "autoLoadMoreIfNeed l:" + l + ", lv: " + lv + " ac:" + lastLoadMoreCount);
            if (lm.getItemCount() > 0 && lv >= l && lv > lastLoadMoreCount) {
                lastLoadMoreCount = lm.getItemCount();
                loadMore();
            }
        }
    }

    @Override
    public final void onCancel() {
        Log.i(TAG, "onCancel");
        Log.d(TAG, "notifyComponentRefreshComplete");
        if (primaryListener != null) {
            // A cancel is reported as a completed refresh with count 0.
            primaryListener.onRefreshComplete(0);
        }
    }

    @Override
    public void onStart(OFeedLoader.Operation op) {
        Log.i(TAG, "onStart: ");
    }

    /**
     * LOAD_MORE shows the bottom loading hint; every other operation instead tells primaryListener
     * that a refresh started.
     */
    protected final void dispatchOperation(final OFeedLoader.Operation op) {
        if (adapter != null && op == OFeedLoader.Operation.LOAD_MORE) {
            adapter.showLoadingHint();
        }
        if (primaryListener != null && op != OFeedLoader.Operation.LOAD_MORE) {
            primaryListener.onRefreshStart();
        }
    }

    /**
     * 提前通知下一个即将过渡显现的条目位置
     */
    final void notifyNextWillBeVisiblePos() {
        // Looks one row past the last visible one. When top ad insertion is on and an ad manager
        // exists, it may insert an ad there. Any exception is logged and swallowed so scrolling
        // carries on.
        try {
            int visiblePos = -1;
            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                visiblePos = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            if (primaryListener != null && visiblePos != -1) {
                ++visiblePos;
                // Skips positions past the end and the position already handled.
                if (visiblePos < adapter.getItemCount() && lastNotifiedPos != visiblePos) {
                    lastNotifiedPos = visiblePos;
                    final FeedAdapter adapter = this.adapter;
                    // Converts the adapter position into a data index by removing the header rows.
                    final int index = visiblePos - this.adapter.getHeaderCount();
                    if (adapter.insertAdAtTop && adapter.adManager != null) {
                        final AdDisplayManager adManager = adapter.adManager;
                        // 该位置已有广告或与相邻广告间隔不足时不插入广告
                        boolean canShowAd = true;
                        // An index that already holds an ad never gets another.
                        if (adManager.adsByPosition.get(index) != null) {
                            canShowAd = false;
                        } else {
                            ArrayList<Integer> positions = new ArrayList<>();
                            for (int i = 0; i < adManager.adsByPosition.size(); i++) {
                                positions.add(adManager.adsByPosition.keyAt(i));
                            }
                            int adInterval = AdSettings.getAdLimit();
                            if (!positions.isEmpty()) {
                                // The candidate is sorted in among the existing ad indices to find
                                // its neighbours. Before it, at least adInterval rows must lie
                                // between; after it, at least two. E.g. with ads at 3 and 12 and a
                                // limit of 4, index 8 has 4 rows after 3 and 3 before 12, so it
                                // may show.
                                positions.add(index);
                                Collections.sort(positions);
                                int indexOf = positions.indexOf(index);
                                if (indexOf > 0 && index - positions.get(indexOf - 1) - 1 < adInterval) {
                                    canShowAd = false;
                                } else if (indexOf < positions.size() - 1
                                        && positions.get(indexOf + 1) - index - 1 < 2) {
                                    canShowAd = false;
                                }
                            }
                            // adPosition advances only when the gap from it exceeds adInterval.
                            // E.g. with adPosition 5 and a limit of 4, index 10 or more is needed.
                            // The report is sent only on that advance, while the insertion below
                            // depends on canShowAd alone.
                            if (canShowAd && (adManager.adPosition == -1
                                    || index > adManager.adPosition
                                    && index - adManager.adPosition > adInterval)) {
                                adManager.adPosition = index;
                                WeatherFeedListAdReport.reportFeed(EventCodes.animDuration);
                            }
                        }
                        // A null ad from getAd inserts nothing.
                        final AdFeedItem ad = canShowAd ? adManager.getAd(index, false) : null;
                        if (ad != null) {
                            adapter.insertItem(index, ad);   //插入广告
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("FeedDev", "notifyNextWillBeVisiblePos error: \n", e);
        }
    }

    public final int getFeedCount() {
        return adapter.bottomHintState;
    }

    /**
     * 用来覆写创建HintController的工厂方法
     *
     * @return 实现提示控制器子类的工厂方法
     */
    protected abstract FeedHintController createHintController();

    /**
     * Registered as a data-set listener in bindRecyclerView but takes no action on changes.
     */
    @Override
    public final void onDataSetChanged() {
    }
}
