/*
 * Mutable holder for one feed operation, used by refreshIfNeeded to pass it to needRefresh.
 */
package com.drarivik.screensavernew3.feed.dispatch;

import com.talvelor.sideslip.feed.loader.OFeedLoader;

public final class OperationHolder {

    public OFeedLoader.Operation operation;

    public OperationHolder(OFeedLoader.Operation operation) {
        this.operation = operation;
    }
}
