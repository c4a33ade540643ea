/*
 * Abstracts how a pending report is sent: the executor is supplied first, then each submit hands
 * over data, target URL and result callback.
 */
package com.cmcm.common.kinfoc;

import java.util.concurrent.ExecutorService;

interface Dispatcher {
	void setExecutor(ExecutorService executor);
	
	void submit(PendingData data, String url, SendCallback callback);
}
