/*
 * Immutable pairing of a callback with a boxed delay, which may be null.
 */
package com.ixdenor.analytics.mobile.iwow;

final class CallbackEntry {
	final Long delay;
	final Callback callback;
	CallbackEntry(Long delay, Callback callback) {
		this.delay = delay;
		this.callback = callback;
	}
}
