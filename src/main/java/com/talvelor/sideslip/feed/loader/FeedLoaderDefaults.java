/*
 * Its constructor only reads the DEFAULT load type into a local variable.
 */
package com.talvelor.sideslip.feed.loader;

public final class FeedLoaderDefaults {
    public FeedLoaderDefaults() {
        OFeedLoader.LoadType loadType = OFeedLoader.LoadType.DEFAULT;
    }
}
