/*
 * Adapts a Dispatcher to Callback: each call() runs the dispatcher's dispatch().
 */
package com.ixdenor.analytics.mobile.iwow;

final class CallbackWrapper implements Callback {
	private Dispatcher dispatcher;

	CallbackWrapper(Dispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public final void call() {
		this.dispatcher.dispatch();
	}
}
