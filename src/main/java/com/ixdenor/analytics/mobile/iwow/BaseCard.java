/*
 * A SwitchDefaults that is never ready, ignores any callback, reports Mode.OFF and a fixed delay
 * of 200.
 */
package com.ixdenor.analytics.mobile.iwow;

final class BaseCard extends SwitchDefaults {

	@Override
	public final boolean isReady() {
		return false;
	}

	@Override
	public final void setCallback(Callback callback) {
	}

	@Override
	public final Mode getMode() {
		return Mode.OFF;
	}

	@Override
	public final int getDelay() {
		return 200;
	}
}
