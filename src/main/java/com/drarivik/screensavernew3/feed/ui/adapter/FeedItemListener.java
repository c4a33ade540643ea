package com.drarivik.screensavernew3.feed.ui.adapter;

/**
 * Callbacks from feed cards: shown, swiped away, moved and clicked, each with its position except
 * the click.
 */
public interface FeedItemListener {
    public void onCardVisible(FeedItemInfo feedItem, int position);
    public void onCardHidden(FeedItemInfo feedItem, int position);
    public void onCardPositioned(FeedItemInfo feedItem, int position);

    public void onCardClicked(FeedItemInfo feedItem);

    /** Touches on the cards; the feed page does not follow them. */
    public default void onTouchAction(int action) {
    }

    public void onPageSelected(int position);
}
