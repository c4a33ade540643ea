/*
 * Hands a parsed status to the task's listener; StatusTask posts it to the main looper, and
 * listener exceptions are logged, not thrown.
 */
package com.ixdenor.analytics.mobile.iwow;

final class StatusDelivery implements Runnable {
	private StatusTask task;
	private AdListener status;

	StatusDelivery(StatusTask task, AdListener status) {
		this.task = task;
		this.status = status;
	}

	@Override
	public final void run() {
		try {
			this.task.listener.onStatus(this.status);
		} catch (Exception e) {
			ErrorReporter.logError(e);
		}
	}
}
