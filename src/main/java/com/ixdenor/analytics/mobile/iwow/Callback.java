/*
 * Single-method callback; CallbackWrapper forwards call() to a Dispatcher.
 */
package com.ixdenor.analytics.mobile.iwow;

interface Callback {
	void call();
}
