/*
 * Declares one no-argument method, onDone, for callers to implement.
 */
package com.drarivik.screensavernew.ui;

interface DoneCallback {
	void onDone();
}
