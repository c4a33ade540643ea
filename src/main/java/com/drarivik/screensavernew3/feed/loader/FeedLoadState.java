package com.drarivik.screensavernew3.feed.loader;

/**
 * Shared load state of the feed list; the holders read its page size when they open a feed page.
 */
public final class FeedLoadState {
    private static final FeedLoadState instance = new FeedLoadState();

    /**
     * Number of items a feed page loads.
     */
    public int loadLimit;

    public static FeedLoadState getInstance() {
        return instance;
    }
}
