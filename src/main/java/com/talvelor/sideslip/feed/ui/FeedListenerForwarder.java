/*
 * Passes each scroll and refresh event to the controller's secondaryListener. The field is read on
 * every call, so a listener set later still receives events; events are dropped while it is null.
 */
package com.talvelor.sideslip.feed.ui;

/**
 * 将事件转发给FeedViewController的secondaryListener
 */
final class FeedListenerForwarder implements FeedEventListener {
    private AbstractFeedViewController controller;

    FeedListenerForwarder(AbstractFeedViewController feedViewController) {
        this.controller = feedViewController;
    }

    @Override
    public final void onScrollStateChanged(int newState) {
        if (controller.secondaryListener != null) {
            controller.secondaryListener.onScrollStateChanged(newState);
        }
    }

    @Override
    public final void onRefreshStart() {
        if (controller.secondaryListener != null) {
            controller.secondaryListener.onRefreshStart();
        }
    }

    @Override
    public final void onRefreshComplete(int result) {
        if (controller.secondaryListener != null) {
            controller.secondaryListener.onRefreshComplete(result);
        }
    }
}
