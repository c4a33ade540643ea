/*
 * Starts a looper thread that runs one StatusTask after the given delay; the task quits the looper
 * when done, which ends loop() and the thread.
 */
package com.ixdenor.analytics.mobile.iwow;

import android.os.Handler;
import android.os.Looper;

final class AdCard2 extends Thread {
	private long delay;

	final SwitchDefaults defaults;


	AdCard2(SwitchDefaults instance, long delay) {
		this.defaults = instance;
		this.delay = delay;
	}

	@Override
	public final void run() {
		Looper.prepare();
		Handler handler = new Handler();

		StatusTask statusTask = new StatusTask(this.defaults, "IWOW", handler, new AdLoader(this));
		handler.postDelayed(statusTask, this.delay);

		Looper.loop();
	}
}
