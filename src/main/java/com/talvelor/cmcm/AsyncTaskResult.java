package com.talvelor.cmcm;

/**
 * AsyncTask Message Result Data Structure
 * 
 */
final class AsyncTaskResult<Data> {
    final AsyncTaskEx mTask;
    /**
     * Keeps the task so the handler can mark it FINISHED.
     */
    AsyncTaskResult(AsyncTaskEx  data, Data... result) {
        mTask = data;
    }
}
