/*
 * Wraps a worker callable and, once the future completes, hands the outcome to the owning task's
 * postResultIfNotInvoked.
 */
package com.talvelor.cmcm;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * The task's future: when it completes without the worker having run (cancelled first), the
 * result is still posted once.
 */
final class AsyncTaskFuture extends FutureTask {

    private final AsyncTaskEx mTask;

    AsyncTaskFuture(AsyncTaskEx task, WorkerCallable worker) {
        super(worker);
        mTask = task;
    }

    @Override
    protected final void done() {
        try {
            mTask.postResultIfNotInvoked(get());
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            // A failure inside the worker is rethrown, with its cause, from done() on whichever
            // thread completed the future; cancellation instead posts null.
            throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
        } catch (CancellationException e) {
            mTask.postResultIfNotInvoked(null);
        }
    }
}
