/*
 * Runnable that BaseDataDispatcher.cancel posts to the main thread. When it runs, it calls
 * onCancel on every loading listener registered at that moment.
 */
package com.talvelor.sideslip.feed.dispatcher;

import com.talvelor.sideslip.feed.loader.FeedLoadCallback;

import java.util.Iterator;

final class CancelTask implements Runnable {

    private BaseDataDispatcher dispatcher;

    CancelTask(BaseDataDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        // Reads the package-visible listener set directly. The set is iterated at run time, not at
        // the moment cancel was posted.
        for (Iterator localIterator = dispatcher.loadingListeners.iterator(); localIterator.hasNext(); ) {
            FeedLoadCallback l = (FeedLoadCallback) localIterator.next();
            l.onCancel();
        }
    }
}
