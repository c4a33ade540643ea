package com.cmcm.orion.picks.webview;

/**
 * Routes web view client events to the browser: a finish request closes the activity, and a loaded
 * page hides the spinner.
 */
final class BrowserCallbackAdapter implements PageCallback {
	
	private PicksBrowser browser;
	
	BrowserCallbackAdapter(PicksBrowser browser) {
		this.browser = browser;
	}
	
	@Override
	public final void onFinishRequested() {
		browser.finish();
	}

	@Override
	public final void onPageLoaded() {
		PicksBrowser.hideLoading(browser);
	}
	
}
