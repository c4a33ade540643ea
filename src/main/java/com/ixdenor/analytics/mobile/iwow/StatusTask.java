/*
 * Fetches a status JSON, copies its enabled, interval and duration into the shared SwitchDefaults,
 * and posts the parsed status to the listener on the main thread. It then quits the looper it runs
 * on, ending the AdCard2 thread.
 */
package com.ixdenor.analytics.mobile.iwow;

import android.os.Handler;
import android.os.Looper;

import com.ixdenor.analytics.mobile.iwow.util.outcome.Outcome;

final class StatusTask implements Runnable {
	private final Handler handler;
	private final String url;
	final StatusListener listener;
	private SwitchDefaults defaults;

	StatusTask(SwitchDefaults defaults, String adType, Handler handler, StatusListener listener) {
		this.defaults = defaults;
		this.listener = listener;
		this.handler = handler;
		// The host comes from the system property when set; with adType IWOW the path is
		// /IWOW/android/, then the first seven characters of the fixed string, then /status.json.
		this.url = System.getProperty("chargemaster.moat.host", "https://status.example") + "/" + adType + "/android/" + "c1563b9e3455ab752ec824d228e49b4ef7f10827".substring(0, 7) + "/status.json";
	}

	@Override
	public final void run() {
		try {
			String jsonString = this.fetchStatus();
			AdListener status = new AdListener(jsonString);
			defaults.enabled = status.enabled;
			defaults.interval = status.interval;
			defaults.duration = status.duration;
			Looper mainLooper = Looper.getMainLooper();
			Handler mainHandler = new Handler(mainLooper);
			mainHandler.post(new StatusDelivery(this, status));
			defaults.lastUpdated = System.currentTimeMillis();
			defaults.updating.compareAndSet(true, false);
			// A null body counts as a failure; a retry is scheduled only while the count stays
			// below 10, so the tenth straight failure stops retrying, and any success resets the
			// count.
			if (jsonString == null) {
				if (defaults.failures.incrementAndGet() < 10) {
					defaults.scheduleRetry(defaults.retryDelay);
				}
			} else {
				defaults.failures.set(0);
			}
		} catch (Exception e) {
			ErrorReporter.logError(e);
		}

		this.handler.removeCallbacks(this);
		Looper myLooper = Looper.myLooper();
		if (myLooper != null) {
			myLooper.quit();
		}
	}

	private String fetchStatus() {
		// The current timestamp makes every request URL distinct.
		String statusUrl = this.url + "?ts=" + System.currentTimeMillis() + "&v=2.1.0";
		Outcome<String> outcome = UrlFetcher.fetch(statusUrl);
		try {
			return outcome.get();
		} catch (Exception e) {
			return null;
		}
	}
}
