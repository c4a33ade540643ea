/*
 * Frame view that relays refresh, idle and footer-refresh events to sideListener. It turns page
 * enter and leave into the swipe layout's refreshing indicator and sends pull-to-refresh to the
 * controller's mainController. Apart from scene, its collaborators are public fields that this
 * class never assigns, so most handlers null-check what they use.
 */
package com.talvelor.sideslip.sideslipwidget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.talvelor.sideslip.SideSlipActionListener;
import com.talvelor.sideslip.SideSlipManager;
import com.talvelor.sideslip.feed.loader.FeedLoadCallback;
import com.talvelor.sideslip.feed.loader.OFeedLoader;
import com.talvelor.sideslip.feed.ui.FeedBgHelper;
import com.talvelor.sideslip.feed.ui.FeedScrollListener2;
import com.talvelor.sideslip.feed.ui.FeedUiController;
import com.talvelor.sideslip.feed.ui.common.BaseFeedItem;
import com.talvelor.sideslip.feed.utils.FeedSceneRecorder;
import com.talvelor.sideslip.feed.widget.ColorSwipeRefreshLayout;
import com.talvelor.sideslip.feed.widget.RefreshCallback;

public class FeedView extends FrameLayout implements FeedLoadCallback<BaseFeedItem>, FeedScrollListener2, RefreshCallback, SideSlipActionListener {
    public FeedBgHelper bgHelper;
    /**
     * Read by onStateReset and onPullRefresh, and both treat null as having no controller.
     */
    public FeedUiController controller;

    public boolean initialized;
    public RecyclerView recyclerView;
    public SideSlipActionListener sideListener;
    /**
     * Starts null, so onStateReset sends nothing until a listener is set.
     */
    public OnToggleListener toggleListener = null;
    public ColorSwipeRefreshLayout swipeRefreshLayout;
    public FeedSceneRecorder.Scene scene;

    public FeedView(Context context) {
        // Delegates to the two-argument constructor, so scene and the helper objects are set up
        // the same way.
        this(context, null);
    }

    public FeedView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        new SettingsObserver(this);
        new StartRefreshRunnable(this);
        new StopRefreshRunnable(this);
        this.scene = null;
    }

    public FeedView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        new SettingsObserver(this);
        new StartRefreshRunnable(this);
        new StopRefreshRunnable(this);
        this.scene = null;
    }

    @Override
    public final void onRefresh() {
        // Each forwarder here does nothing while sideListener is null, so events that arrive
        // before it is set are dropped.
        if (this.sideListener != null) {
            this.sideListener.onRefresh();
        }
    }

    @Override
    public final void onIdle() {
        if (this.sideListener != null) {
            this.sideListener.onIdle();
        }
    }

    @Override
    public final void onRefreshFooter() {
        if (this.sideListener != null) {
            this.sideListener.onRefreshFooter();
        }
    }

    /**
     * Tells toggleListener whether horizontal scrolling is allowed. That is the inverse of
     * isHorizontalScrollBlocked, or true when no controller is set. It does nothing when
     * toggleListener is null.
     */
    @Override
    public final void onStateReset() {
        boolean scrollable = true;
        if (this.toggleListener != null) {
            if (this.controller != null) {
                OnToggleListener onToggleListener = this.toggleListener;
                FeedUiController feedUiController = this.controller;
                StringBuilder stringBuilder = new StringBuilder("isHorizontalScrollable ");
                // Example: when the factory reports blocked, the log reads "isHorizontalScrollable
                // false" and the listener receives false.
                if (feedUiController.controllerFactory.isHorizontalScrollBlocked()) {
                    scrollable = false;
                }
                Log.d("OFeedUiController", stringBuilder.append(scrollable).toString());
                onToggleListener.onVisibilityChanged(!feedUiController.controllerFactory.isHorizontalScrollBlocked());
            } else {
                this.toggleListener.onVisibilityChanged(true);
            }
        }
    }

    @Override
    public final void onPageEnter() {
        // swipeRefreshLayout is not null-checked, so it must be set before the page is entered or
        // left.
        this.swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public final void onPageLeave() {
        this.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public final void onPullRefresh() {
        SideSlipManager.getInstance();
        // Without a controller, a pull refresh does nothing; with one, it goes to
        // mainController.pullDownRefresh.
        if (this.controller != null) {
            this.controller.mainController.pullDownRefresh();
        }
    }

    @Override
    public final void onStart(OFeedLoader.Operation oFeedLoader$Operation) {
    }

    @Override
    public final void onCancel() {
    }
}
