/*
 * Mutable state for a feed: a refresh flag, the current state, the scroll state and offsets, the
 * bound adapter, and a handler that runs Runnables sent with messageWhat.
 */
package com.talvelor.sideslip.sideslipwidget;

public final class FeedStateHolder {
    static int messageWhat = 0x100;
    static int defaultState = 7;
    static int maxItems = 16;

    boolean refreshing = false;
    /**
     * Copied from defaultState when the holder is built, so later changes to defaultState affect
     * only new holders.
     */
    int currentState = defaultState;

    RunnableDispatchHandler handler = new RunnableDispatchHandler();

    SlideTarget adapter;

    int scrollState;
    int offsetX, offsetY;

    private FeedStateHolder() {

    }

    static FeedStateHolder create() {
        FeedStateHolder holder = new FeedStateHolder();
        return holder;
    }

}
