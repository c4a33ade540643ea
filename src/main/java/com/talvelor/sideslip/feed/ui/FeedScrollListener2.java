/*
 * Callbacks forwarded by FeedUiController for top-controller changes and for refresh start and
 * completion.
 */
package com.talvelor.sideslip.feed.ui;

public interface FeedScrollListener2 {
    void onStateReset();

    void onPageEnter();

    void onPageLeave();
}
