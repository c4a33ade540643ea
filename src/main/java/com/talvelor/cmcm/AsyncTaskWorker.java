/*
 * Marks the task invoked, drops the pool thread to background priority, runs doInBackground and
 * posts its result to the main thread.
 */
package com.talvelor.cmcm;

final class AsyncTaskWorker extends WorkerCallable {

    private AsyncTaskEx mTask;

    AsyncTaskWorker(AsyncTaskEx task) {
        mTask = task;
    }

    @Override
    public final Object call() {

        mTask.mTaskInvoked.set(true);
        Object result = null;

        android.os.Process
                .setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        
        result = mTask.postResult(mTask.doInBackground());
        return result;
    }
}
