package com.drarivik.screensavernew3.feed.ui.adapter;

/**
 * Callbacks from feed items. Click, long-click and change pass the item with its position, while
 * removal passes only the item.
 */
public interface FeedItemListener {
    public void onItemClick(FeedItemInfo feedItem, int position);
    public void onItemLongClick(FeedItemInfo feedItem, int position);
    public void onItemChanged(FeedItemInfo feedItem, int position);

    public void onItemRemoved(FeedItemInfo feedItem);

    public void onPageSelected(int position);
}
