/*
 * Offset range plus two flags: reset starts false and auto scroll starts true.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

public final class HeaderState extends FeedItemInfo {
    int     offsetFrom;
    int     offsetTo;
    boolean resetPending = false;
    boolean autoScroll   = true;
}
