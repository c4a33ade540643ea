package com.cmcm.orion.picks.webview;

/**
 * Events that PicksWebViewClient reports to its listener while a page loads.
 */
interface PageCallback {
	void onFinishRequested();
	void onPageLoaded();
}
