/*
 * Load progress that PicksBrowser shares with ProgressChromeClient: the last raw value, the
 * highest value shown and whether loading finished.
 */
package com.cmcm.orion.picks.webview;

final class ProgressState {
	
	boolean loaded = false;
	int progress = 0;
	int maxProgress = 0;
}
