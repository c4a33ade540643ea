/*
 * Parameter object for startRefresh. It carries the operation and an optional extra whose meaning
 * depends on the dispatcher: Boolean.TRUE requests remote first loading in the feed, and a String
 * is the keyword for recommendations.
 */
package com.talvelor.sideslip.feed.dispatcher;

import com.talvelor.sideslip.feed.loader.OFeedLoader;

public final class RefreshRequest {

    public OFeedLoader.Operation operation;
    public Object extra;

    public RefreshRequest(OFeedLoader.Operation operation) {
        // Without an extra, the extra field stays null.
        this(operation, null);
    }

    public RefreshRequest(OFeedLoader.Operation operation, Object extra) {
        this(operation, extra, (byte) 0);
    }

    public RefreshRequest(OFeedLoader.Operation operation, Object extra, byte byte0) {
        this.operation = operation;
        this.extra = extra;
    }
}
