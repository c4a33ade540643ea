/*
 * Runnable whose run delegates to PrefUtils.runTask on the calling thread.
 */
package com.cmcm.orion.picks.util;

final class TaskRunner implements Runnable {

	@Override
	public final void run() {
    	PrefUtils.runTask();
	}
}
