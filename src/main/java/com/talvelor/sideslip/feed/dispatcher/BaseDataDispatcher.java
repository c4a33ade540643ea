/*
 * Base for list data sources. It owns the item list and two listener sets, and it decides through
 * subclass hooks whether a refresh runs. startRefresh asks shouldRefresh first. If the answer is
 * yes, every loading listener gets onStart, and then doRefresh runs. cancel delivers onCancel to
 * the same listeners on the main thread. clearItemList empties the data and notifies the data-set
 * listeners.
 */
package com.talvelor.sideslip.feed.dispatcher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.talvelor.sideslip.feed.loader.FeedLoadCallback;
import com.talvelor.sideslip.feed.loader.OFeedLoader;
import com.talvelor.sideslip.feed.loader.FeedPrefs;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 管理data set以及加载/数据变化监听的分发
 */
public abstract class BaseDataDispatcher<T> {
    /**
     * The dispatcher owns this list. Callers only get copies through getItems.
     */
    protected final List<T> items;
    protected Context mContext;
    /**
     * Both listener sets ignore duplicates and have no notification order. Adding or removing a
     * listener during a notification loop would break the iteration.
     */
    protected final HashSet<FeedLoadCallback<T>> loadingListeners;
    private HashSet<DataSetChangeListener<T>> dataSetListeners;
    private HashSet<String> loadedKeys;
    private Handler mainHandler;

    protected BaseDataDispatcher(Context context) {
        // The application context is kept instead of the caller's context.
        mContext = context.getApplicationContext();
        items = new ArrayList<T>();
        loadingListeners = new HashSet<FeedLoadCallback<T>>();
        dataSetListeners = new HashSet<DataSetChangeListener<T>>();
        loadedKeys = new HashSet<String>();
        // Bound to the main looper so that posted cancel work runs on the UI thread, whatever
        // thread cancel is called from.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Will call onStart callback if refresh started.
     *
     * @return 是否开始了刷新.
     */
    public final boolean startRefresh(OFeedLoader.Operation reason) {
        return startRefresh(new RefreshRequest(reason));
    }

    public final boolean startRefresh(RefreshRequest req) {
        // Returns false without notifying anyone when the subclass rejects the operation.
        boolean shouldRefresh = shouldRefresh(req.operation);
        if (shouldRefresh) {
            OFeedLoader.Operation reason = req.operation;
            // onStart reaches every listener before doRefresh runs, so listeners see the start
            // before any loading work begins.
            for (FeedLoadCallback<T> listener : loadingListeners) {
                listener.onStart(reason);
            }

            NoOpToken noOpToken = new NoOpToken();
            doRefresh(req);
        }
        Log.d("BaseDataDispatcher", "startRefreshIfNeed " + shouldRefresh + " for " + req.operation);

        return shouldRefresh;
    }

    protected abstract void doRefresh(RefreshRequest req);

    /**
     * 判断该操作是否需要触发刷新
     */
    protected abstract boolean shouldRefresh(OFeedLoader.Operation reason);

    public final void clearItemList() {
        Log.i("BaseDataDispatcher", "clearItemList");
        items.clear();
        // loadedKeys is reset together with items, so the two stay in step.
        loadedKeys.clear();
        for (DataSetChangeListener<T> dataSetListener : dataSetListeners) {
            dataSetListener.onDataSetChanged();
        }
        // The stored previous refresh position is reset after the listeners have been told the
        // list is empty.
        FeedPrefs.resetPrevRefreshPos(mContext);
    }

    public void cancel() {
        // Posting defers the onCancel calls to the main thread, after the current call returns.
        mainHandler.post(new CancelTask(this));
    }

    public final void addLoadingListener(FeedLoadCallback<T> l) {
        Log.d("BaseDataDispatcher", "addLoadingListener " + l);
        if (l != null) {
            loadingListeners.add(l);
        }
    }

    public final void addDataSetChangeListener(DataSetChangeListener l) {
        Log.d("BaseDataDispatcher", "addLoadingListener " + l);
        if (l != null) {
            dataSetListeners.add(l);
        }
    }

    public final void removeDataSetChangeListener(DataSetChangeListener l) {
        if (l != null) {
            dataSetListeners.remove(l);
        }
    }

    public final void removeLoadingListener(FeedLoadCallback<T> l) {
        Log.d("BaseDataDispatcher", "removeLoadingListener " + l);
        if (l != null) {
            loadingListeners.remove(l);
        }
    }

    public final List<T> getItems() {
        // Returns a snapshot copy. Later changes to the dispatcher's list do not show in it, and
        // changes to the copy do not affect the dispatcher.
        return new ArrayList<T>(items);
    }
}
