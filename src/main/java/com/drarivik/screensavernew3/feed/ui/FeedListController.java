/*
 * Connects a RecyclerView to a FeedLoader. setupRecyclerView builds the adapter, registers both
 * the adapter and this controller as loader listeners, and installs scroll handling. Lifecycle
 * calls resume or pause the presenter, and onDestroy unregisters the listeners and detaches the
 * adapter. Scrolling and item removal feed autoLoadMoreIfNeeded, which asks the loader for more
 * items near the end of the list. notifyNextVisiblePosition reports the next page position to a
 * listener. setupRecyclerView must run before onResume, onPause, onDestroy or
 * setItemClickCallback, because they dereference the presenter, adapter or recycler view it
 * assigns.
 */
package com.drarivik.screensavernew3.feed.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewGroup;

import com.drarivik.screensavernew3.feed.dispatch.FeedEventListener;
import com.drarivik.screensavernew3.feed.dispatch.FeedLoader;
import com.drarivik.screensavernew3.feed.ui.adapter.FeedAdapter2;
import com.drarivik.screensavernew3.feed.ui.adapter.FeedCallback;
import com.drarivik.screensavernew3.feed.ui.adapter.FeedViewHolder;
import com.drarivik.screensavernew3.feed.ui.common.BaseFeedItem;
import com.drarivik.screensavernew3.feed.ui.controller.BaseViewController;
import com.drarivik.screensavernew3.feed.ui.controller.ViewControllerManager;
import com.talvelor.sideslip.feed.loader.OFeedLoader;

public abstract class FeedListController<T extends BaseFeedItem> extends BaseViewController
        implements FeedEventListener {

    /**
     * Bound to the main looper, so runnables posted from onResume run on the UI thread.
     */
    protected final Handler mainHandler;
    protected final FeedLoader feedLoader;
    RecyclerView recyclerView;
    private PageChangeListener scrollHelper = null;
    PageChangeListener preloadNotifier = null;

    /**
     * Set by onPause and cleared by onResume.
     */
    boolean paused = false;
    protected FeedAdapter2 adapter;
    Context mContext;
    protected FeedPopupHintHelper feedPresenter;

    public FeedListController(ViewGroup rootView, Context context,
                              FeedLoader feedLoader, ViewControllerManager manager) {
        super(rootView, manager);
        mContext = context;
        this.feedLoader = feedLoader;
        mainHandler = new Handler(Looper.getMainLooper());
        scrollHelper = new ForwardingPageListener(this);
        // The inherited state is set to INITIALED only when the superclass left it null.
        if (state == null) {
            state = State.INITIALED;
        }
    }

    protected final void setupRecyclerView(RecyclerView recyclerview) {

        this.recyclerView = recyclerview;

        // A LinearLayoutManager is required, because autoLoadMoreIfNeeded casts to it without
        // checking.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerview.getContext()));
        adapter = new FeedAdapter2(appContext, feedLoader, recyclerview);
        // The adapter is registered before the controller. The loader keeps both until onDestroy
        // removes them.
        feedLoader.addListener(adapter);
        feedLoader.addListener(this);
        recyclerView.setAdapter(adapter);

        // Item animations are switched off for this list.
        recyclerView.setItemAnimator(null);

        ScrollListener scrollListener = new ScrollListener(this);
        recyclerView.addOnScrollListener(scrollListener);

        // The presenter is created last, by the subclass, once the adapter and listeners exist.
        feedPresenter = createPresenter();
    }

    protected abstract FeedPopupHintHelper createPresenter();

    public final void setFeedState(FeedViewHolder feedState) {
        if (this.adapter != null) {
            FeedAdapter2 adapter = this.adapter;
            adapter.headerHolder = feedState;
            boolean hasHeader = feedState != null;
            // only notify when the header visibility actually changes
            if (adapter.hasHeader != hasHeader) {
                adapter.hasHeader = hasHeader;
                adapter.notifyDataSetChanged();
            }
            // Position 0 is rebound on every call, whether or not the header count changed.
            this.adapter.notifyItemChanged(0);
        }
    }

    public final void refresh(boolean fromPullDown) {
        feedLoader.refreshIfNeeded(fromPullDown ?
                OFeedLoader.Operation.PULL_DOWN_REFRESH
                : OFeedLoader.Operation.CLICK_REFRESH_BUTTON);
    }

    public final void requestLoadMore() {
        feedLoader.refreshIfNeeded(OFeedLoader.Operation.LOAD_MORE);
    }

    protected abstract boolean isLoadMoreEnabled();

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
        paused = false;
        // The idle check runs 1 ms later on the main handler, after the presenter has resumed.
        mainHandler.postDelayed(new IdleCheckRunner(this), 1L);
        feedPresenter.resume();
    }


    @Override
    public void onPause() {
        Log.d(TAG, "pause");
        if (adapter != null) {
            // Resetting lastAutoLoadCount to -1 lets the next automatic check request more items
            // even if the item count has not changed.
            lastAutoLoadCount = -1;
        }
        feedPresenter.pause();
        paused = true;
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "destroy");
        // The listeners are removed before the adapter is detached, so loader events stop reaching
        // this controller and its adapter.
        feedLoader.removeListener(this);
        feedLoader.removeListener(adapter);
        adapter.callback = null;
        recyclerView.setAdapter(null);
        recyclerView.stopScroll();
    }

    Runnable scrollToTopTask = new HintRunner(this);

    public final void scrollToTop() {

        if (recyclerView != null) {
            android.support.v7.widget.RecyclerView.LayoutManager ln = recyclerView.getLayoutManager();
            int lastVisiblePos = 0;

            if (ln instanceof LinearLayoutManager) {
                lastVisiblePos = ((LinearLayoutManager) ln).findLastVisibleItemPosition();
            }

            Log.d(TAG, "RecyclerView lastVisiblePos: " + lastVisiblePos);

            // Example: if the last visible row is 40, the list jumps to row 8 and then
            // smooth-scrolls only eight rows. If the last visible row is 5, it smooth-scrolls
            // directly.
            if (lastVisiblePos >= 8) {
                recyclerView.scrollToPosition(8);
            }
            recyclerView.smoothScrollToPosition(0);

        }
    }

    protected final void autoLoadMoreIfNeeded(int threshold) {
        Log.d(TAG, "autoLoadMoreIfNeed false");
        // The argument only acts as an on/off switch. A non-positive value returns early, and any
        // positive value is replaced by the item count minus 5.
        if (threshold <= 0) {
            return;
        }
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        int position = lm.findLastVisibleItemPosition();
        threshold = lm.getItemCount() - 5;
        Log.d(TAG, "autoLoadMoreIfNeed l:" + threshold + ", lv: " + position + " ac:" + lastAutoLoadCount);
        // Example: with 30 items, last visible 26 and lastAutoLoadCount -1, 26 ≥ 25 and 26 > -1,
        // so the count 30 is stored and more items are requested. Later calls wait until the last
        // visible position passes 30, which needs new items or a reset by onPause.
        if (lm.getItemCount() > 0
                && position >= threshold && position > lastAutoLoadCount) {
            lastAutoLoadCount = lm.getItemCount();
            requestLoadMore();
        }

    }

    /**
     * Stores the item count at the last automatic request; -1 means none has been made since
     * creation or the last pause.
     */
    int lastAutoLoadCount = -1;

    final void notifyNextVisiblePosition() {

        try {
            android.support.v7.widget.RecyclerView.LayoutManager ln = recyclerView.getLayoutManager();

            // Only linear layout managers are supported; anything else silently reports nothing.
            if (scrollHelper == null || ln == null || !(ln instanceof LinearLayoutManager)) {
                return;
            }
            LinearLayoutManager layoutManager = (LinearLayoutManager) ln;
            // Example: findLastVisibleItemPosition() of 4 with one header item reports page 4 to the listener.
            int pos = layoutManager.findLastVisibleItemPosition() + 1;
            // Nothing is reported when the row after the last visible one lies past the end of the
            // adapter.
            if (pos < adapter.getItemCount()) {
                scrollHelper.onPageChanged(pos - adapter.getHeaderCount());
            }
        } catch (Exception e) {
            Log.e("jdoe", "notifyNextWillBeVisiblePos error: \n", e);
        }
    }

    /**
     * 设置条目的点击回调接口
     */
    public final void setItemClickCallback(FeedCallback callback) {
        // The caller's callback is wrapped together with this controller. The adapter must already
        // exist.
        adapter.callback = new DelegatingFeedCallback(this, callback);
    }

    @Override
    public final void onItemAdded(int messageId, Object data) {

    }


    @Override
    public final void onItemChanged(int state) {

    }

    @Override
    public final void onItemRemoved(int arg0) {
        // A removal can pull the last visible row closer to the end. The argument 1 only enables
        // the check.
        autoLoadMoreIfNeeded(1);
    }

}
