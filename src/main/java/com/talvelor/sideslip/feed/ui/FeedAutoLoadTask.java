/*
 * Runnable that performs one loadMore on its controller, first removing its own pending posts from
 * the main handler. It does nothing while the controller has no adapter.
 */
package com.talvelor.sideslip.feed.ui;

/**
 * 自动加载任务
 */
final class FeedAutoLoadTask implements Runnable {
    private AbstractFeedViewController controller;

    FeedAutoLoadTask(AbstractFeedViewController feedViewController) {
        this.controller = feedViewController;
    }

    @Override
    public final void run() {
        if (controller.adapter != null) {
            controller.mainHandler.removeCallbacks(controller.autoLoadTask);
            controller.loadMore();
        }
    }
}
