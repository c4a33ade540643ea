/*
 * Polls every 60 seconds while SwitchDefaults.pending has entries, refreshing each time; once the
 * list is empty it clears the running flag and stops reposting itself.
 */
package com.ixdenor.analytics.mobile.iwow;

final class PendingChecker implements Runnable {
	private SwitchDefaults defaults;

	PendingChecker(SwitchDefaults defaults) {
		this.defaults = defaults;
	}

	@Override
	public final void run() {
		try {
			if (SwitchDefaults.pending.size() > 0) {
				SwitchDefaults.refresh();
				this.defaults.handler.postDelayed(this, 60000L);
			} else {
				this.defaults.running.compareAndSet(true, false);
				this.defaults.handler.removeCallbacks(this);
			}
		} catch (Exception e) {
			ErrorReporter.logError(e);
		}
	}
}
