/*
 * Process-wide singleton created eagerly. Its fields are read and written without any locking.
 */
package com.drarivik.screensavernew3.feed.loader;

import java.util.ArrayList;

/**
 * Shared load state of the feed list; the holders read its page size when they open a feed page.
 */
public final class FeedLoadState {
    private static final FeedLoadState instance = new FeedLoadState();

    /**
     * Number of items a feed page loads.
     */
    public int loadLimit;

    /**
     * Entries of the last load, which the live holder's photo rows show.
     */
    private final ArrayList<Object> items = new ArrayList<>();

    /**
     * Tag of the last load; the live holder loads its cover only when it is set.
     */
    private String loadTag;

    public static FeedLoadState getInstance() {
        return instance;
    }

    /**
     * Returns the live list rather than a copy, so every caller sees and changes the same entries.
     */
    public ArrayList<Object> getItems() {
        return items;
    }

    /**
     * Null until it is assigned, and nothing in this class assigns it.
     */
    public String getLoadTag() {
        return loadTag;
    }
}
