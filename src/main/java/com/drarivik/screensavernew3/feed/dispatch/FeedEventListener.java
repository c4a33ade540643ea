/*
 * Receives FeedLoader's per-position add, change and remove notifications for feed items.
 */
package com.drarivik.screensavernew3.feed.dispatch;

/**
 * Item装载监听
 */
public interface FeedEventListener<T> {
    void onItemAdded(int position, T item);

    void onItemChanged(int position);

    void onItemRemoved(int position);

}
