/*
 * Called on the SSMessageLooper thread for each message of a registered type.
 */
package com.drarivik.screensavershared.base.message;

public interface MessageListener {
	void onMessage(SSMessage msg);
}
