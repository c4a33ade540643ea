/*
 * Runs on the SSMessageLooper thread to deliver one message to each non-null listener registered
 * for its type.
 */
package com.drarivik.screensavershared.base.message;

import java.util.List;

final class DispatchTask implements Runnable {
	private MessageDispatcher dispatcher;
	private MessageEvent event;

	DispatchTask(MessageDispatcher listener, MessageEvent event) {
		dispatcher = listener;
		this.event = event;
	}

	@Override
	public final void run() {
		// Holding the map lock through every callback makes addListener and removeListener wait
		// until delivery ends.
		synchronized (dispatcher.listeners) {
			if (dispatcher.listeners.containsKey(event.message.type)) {
				List<MessageListener> ls = dispatcher.listeners.get(event.message.type);
				for (MessageListener listener : ls) {
					if (listener != null) {
						listener.onMessage(event.message);
					}
				}
			}
		}
	}
}
