/*
 * Runnable whose constructor ignores its argument and whose run does nothing.
 */
package com.talvelor.sideslip.feed.ui;

/**
 * 空任务
 */
final class FeedEmptyTask implements Runnable {

    FeedEmptyTask(FeedHintController parent) {
    }

    @Override
    public final void run() {

    }
}
