/*
 * Extends the pull-to-refresh list with a load-more footer. A FrameLayout is added once as a list
 * footer and holds a caller-supplied load-more view, which starts hidden. showLoading reveals it
 * and onLoadComplete hides it again. The constructors install this class's scroll helper and
 * load-more listener into the superclass fields. triggerLoadMore posts delayed tasks only while
 * the footer is visible.
 */
package com.drarivik.launcher.widget.pulltorefreshnew;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.drarivik.launcher.MainHandler;

/**
 * 封装了下拉刷新和上拉加载更多功能的ListView
 */
public class PullToRefreshAndLoadMoreListView  extends PullToRefreshListView {
    /**
     * This container is created lazily by ensureFooterContainer and added to the list as a footer
     * exactly once.
     */
    private FrameLayout footerContainer = null;
    View loadMoreView = null;
    
    
    public PullToRefreshAndLoadMoreListView(Context context) {
        super(context);
        initialize();
    }

    public PullToRefreshAndLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public LoadMoreHandler loadMoreHandler = null;

    boolean canLoadMore = true;
    /** Set while a load-more runs, so reaching the end again does not start another. */
    boolean loadingMore;

    /**
     * 控制是否支持加载更多
     * 
     * @param can
     */
    public void setCanLoadMore(boolean can) {
        canLoadMore = can;
        // Disabling hides the footer, but enabling again does not show it; showLoading does that.
        if (!can && loadMoreView != null)
            loadMoreView.setVisibility(View.GONE);
    }

    @Override
    public final void setAdapter(ListAdapter adapter) {
        // On older Android versions a footer must be added before setAdapter, so the container is
        // ensured first.
        ensureFooterContainer();
        super.setAdapter(adapter);
    }

    private ScrollListenerHelper<ListView> scrollHelper = new ScrollCallback(this);
    private LoadMoreListener loadMoreListener = new LoadMoreCallback(this);

    private void initialize() {
        // Field initializers run after the superclass constructor returns, so both objects already
        // exist here. During the superclass constructor, however, these superclass fields are
        // still unset.
        super.scrollHelper = scrollHelper;
        super.loadMoreListener = loadMoreListener;
    }

    /**
     * 设置加载更多View
     * @param view
     */
    public final void setLoadMoreView(View view) {
        ensureFooterContainer();
        loadMoreView = view;
        // The view starts hidden and becomes visible through showLoading.
        footerContainer.addView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    public final void triggerLoadMore() {
        // Nothing is posted while the footer is hidden or absent. Both tasks share the same 350 ms
        // delay, one posted on this view and one through MainHandler.
        if (loadMoreView != null && loadMoreView.getVisibility() != View.GONE) {
            postDelayed(new LoadMoreTask(this), 350);
            MainHandler.postDelayed(0, new ResetScrollTask(this), 350);
        }
    }

    /** Shows the load-more footer while a page loads. */
    public final void showLoading() {
        if (loadMoreView != null) {
            loadMoreView.setVisibility(View.VISIBLE);
        }
    }

    /** Ends a load-more: hides the footer and lets the next end reached load again. */
    public final void onLoadComplete() {
        // Clearing the flag lets the next time the end is reached start another load.
        loadingMore = false;
        if (loadMoreView != null) {
            loadMoreView.setVisibility(View.GONE);
        }
    }

    public final void resetLoadMore() {
        onLoadComplete();
    }

    private void ensureFooterContainer() {
        if (footerContainer == null) {
            footerContainer = new FrameLayout(getContext());
            ((ListView) refreshableView).addFooterView(footerContainer);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Any task still running is stopped when the view leaves the window.
        if (null != runningTask) {
            runningTask.stop();
        }
    }
}
