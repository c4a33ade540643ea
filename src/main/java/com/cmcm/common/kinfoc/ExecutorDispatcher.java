/*
 * Wraps each submission in an HttpPostTask and runs it on the supplied executor.
 */
package com.cmcm.common.kinfoc;

import java.util.concurrent.ExecutorService;

public final class ExecutorDispatcher implements Dispatcher {
	private ExecutorService executor;
	
	@Override
	public void setExecutor(ExecutorService executor) {
		this.executor = executor;
	}
	
	@Override
    public void submit(PendingData pendingData, String url, SendCallback callback) {
        HttpPostTask job = new HttpPostTask(pendingData, url, callback);
        // Until a non-null executor is set, submissions are dropped and the callback is never
        // invoked.
        if (executor != null) {
        	executor.submit(job);
        }
    }
}
