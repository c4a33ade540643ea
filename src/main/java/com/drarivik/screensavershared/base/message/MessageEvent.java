/*
 * Event wrapper that carries an SSMessage through EventManager; toString gives the logged form,
 * for example MSG_SCREEN_ON|0|0|null.
 */
package com.drarivik.screensavershared.base.message;

import client.core.model.Event;

final class MessageEvent extends Event {
	SSMessage message;
	
	public MessageEvent(SSMessage msg) {
		message = msg;
	}
	
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(message.type);
		sb.append("|");
		sb.append(message.arg1);
		sb.append("|");
		sb.append(message.arg2);
		sb.append("|");
		// the trailing slot is always "null"
		sb.append((Object) null);
		return sb.toString();
	}
}
