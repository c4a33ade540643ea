/*
 * Holds a feed list and a set of listeners for subclasses. A subclass changes feedList and then
 * calls the matching notify method, so every listener sees each add, change or removal by
 * position. refreshIfNeeded runs the subclass's needRefresh but always answers false. getFeedList
 * hands out a copy, so the list itself changes only through subclass code.
 */
package com.drarivik.screensavernew3.feed.dispatch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.talvelor.sideslip.feed.loader.OFeedLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public abstract class FeedLoader<T> {
    protected final List<T> feedList;
    protected Context mContext;
    /**
     * A set, so registering the same listener twice keeps one entry; notification order is not
     * defined.
     */
    private HashSet<FeedEventListener<T>> loadingListeners;

    //用于控制广告的添加位置
    protected int adIndex = -1;

    protected FeedLoader(Context context) {
        // Stores the application context, so a long-lived loader holds no Activity passed in.
        mContext = context.getApplicationContext();
        feedList = new ArrayList<T>();
        loadingListeners = new HashSet<>();
        HashSet<Object> mLifecycleListeners = new HashSet<>();
        Handler mListenerHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 判断本次是否需要刷新
     *
     * @param operation 所属操作
     * @return true, Refresh Need!
     */
    protected abstract boolean needRefresh(OFeedLoader.Operation operation);

    /**
     * 判断结果不影响返回值，始终不刷新
     *
     * @param operation reason of refresh
     */
    public final boolean refreshIfNeeded(OFeedLoader.Operation operation) {
        // Runs needRefresh only for its side effects; the result is discarded and the method
        // returns false for every operation.
        OperationHolder operationHolder = new OperationHolder(operation);
        needRefresh(operationHolder.operation);
        Log.d("BaseDataDispatcher_SS3", "startRefreshIfNeed: false for " + operationHolder.operation);
        return false;
    }

    public final void addListener(FeedEventListener listener) {
        Log.d("BaseDataDispatcher_SS3", "addLoadingListener " + listener);
        if (listener != null) {
            loadingListeners.add(listener);
        }
    }

    public final void removeListener(FeedEventListener listener) {
        if (listener != null) {
            loadingListeners.remove(listener);
        }
    }

    public final List<T> getFeedList() {
        // Returns a copy, so callers cannot change feedList and later changes do not show in the
        // copy.
        return new ArrayList<>(feedList);
    }

    /**
     * Notifications run synchronously on the calling thread; subclasses call them after changing
     * feedList so positions match the new list.
     */
    protected final void notifyChanged(int position) {
        for (FeedEventListener<T> l : loadingListeners) {
            l.onItemChanged(position);
        }
    }

    protected final void notifyItemAdded(int position, T item) {
        for (FeedEventListener<T> l : loadingListeners) {
            l.onItemAdded(position, item);
        }
    }

    protected final void notifyRemoved(int position) {
        for (FeedEventListener<T> l : loadingListeners) {
            l.onItemRemoved(position);
        }
    }
}
