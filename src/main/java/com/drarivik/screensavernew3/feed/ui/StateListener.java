package com.drarivik.screensavernew3.feed.ui;

/**
 * Same signature as EventListener, so one method can satisfy both.
 */
public interface StateListener {
	void onStateChanged();
}
