/*
 * Runs posted tasks one at a time, in posting order, on a single background thread started by the
 * first post.
 */
package com.drarivik.screensavershared.base.message;

import android.os.Handler;
import android.os.HandlerThread;

public class SSMessageLooper extends HandlerThread {
	private static SSMessageLooper instance = null;
	private static Handler handler = null;

	public SSMessageLooper() {
        super("SSMessageLooper", 0);
	}
	
	public static void post(final Runnable runnable) {
		// The class lock ensures only one thread and handler are made, and getLooper blocks until
		// that thread's looper is ready.
		synchronized (SSMessageLooper.class) {
			if (instance == null) {
				instance = new  SSMessageLooper();
				instance.start();
				handler = new Handler(instance.getLooper());
			}
			handler.post(runnable);
		}
	}
}
