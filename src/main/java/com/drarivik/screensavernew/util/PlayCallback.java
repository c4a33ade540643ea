/*
 * Called on a worker thread three seconds after playback starts.
 */
package com.drarivik.screensavernew.util;

public interface PlayCallback{
	void onSoundPlayed();
}
