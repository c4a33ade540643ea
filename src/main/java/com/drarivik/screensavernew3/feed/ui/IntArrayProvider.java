/*
 * Supplies an int array through getOffsets.
 */
package com.drarivik.screensavernew3.feed.ui;

public interface IntArrayProvider {
	int[] getOffsets();
}
