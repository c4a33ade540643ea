/*
 * Holds only a feed status enum: open, or closed with its cause.
 */
package com.talvelor.sideslip.feed;

/**
 * Whether the news feed is shown, and why not.
 */
public final class OFeedHelper {

    public enum OGC_FEED_OPEN_STATUS {
        OPEN,
        CLOSED_BECAUSE_OF_PROBABILITY,
        CLOSED_BECAUSE_OF_CLOUD_SETTING
    }
}
