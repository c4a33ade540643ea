package com.talvelor.sideslip.feed.ad;

/**
 * Interface for adapting different ads in a uniform way for use in the feed.
 */

public interface AdItem {
    /**
     * AdQueue counts repeats by this title, and neighbouring ads are compared on it.
     */
    String getTitle();
    String getDescription();
    /**
     * @return return the cover image for the AdItem.
     */
    @SuppressWarnings("unused")
    String getCoverUrl();
    String getCallToAction();

    /**
     * Queued ads that report expired are dropped whenever the queue is scanned.
     */
    boolean isExpired();
    String getAdType();

    /**
     * @return return the original ad object.
     */
    Object getRawAd();
}
