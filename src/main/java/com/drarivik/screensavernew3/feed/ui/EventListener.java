/*
 * Callback with one no-argument method for a state change.
 */
package com.drarivik.screensavernew3.feed.ui;

public interface EventListener {
	void onStateChanged();
}
