package com.drarivik.screensavernew3.feed.ui.adapter;

/**
 * Callbacks from feed cards: clicked, swiped away, closed and shown, each with its position except
 * the shown one.
 */
public interface FeedItemListener {
    public void onItemClicked(FeedItemInfo feedItem, int position);
    public void onItemRemoved(FeedItemInfo feedItem, int position);
    public void onItemClosed(FeedItemInfo feedItem, int position);

    public void onItemShown(FeedItemInfo feedItem);

    /** Touches on the cards; the feed page does not follow them. */
    public default void onTouchAction(int action) {
    }

    public void onPageSelected(int position);
}
