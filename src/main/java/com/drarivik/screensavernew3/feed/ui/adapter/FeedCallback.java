package com.drarivik.screensavernew3.feed.ui.adapter;

/**
 * Receives clicks and the removal of the first data item from FeedAdapter2 and its click
 * listeners.
 */
public interface FeedCallback {

    /**
     * 底部的操作按钮被点击时的回调
     */
    boolean onFirstItemRemoved();

    /**
     * 默认的操作点击，目前是列表项和footer的点击事件
     */
    void onItemClick();

    /**
     * 底部的操作按钮被点击时的回调
     */
    void onActionClick();
}
