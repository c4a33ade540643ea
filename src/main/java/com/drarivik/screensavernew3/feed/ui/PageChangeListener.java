/*
 * Callback that receives the new page number when the page changes.
 */
package com.drarivik.screensavernew3.feed.ui;

public interface PageChangeListener {
	void onPageChanged(int page);
}
