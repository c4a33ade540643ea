/*
 * Maps the WebView's load progress onto the browser's progress bar through ProgressState. Early
 * values run ahead, the bar never goes back, the page is shown once progress passes 50, and the
 * bar hides at 100.
 */
package com.cmcm.orion.picks.webview;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressChromeClient extends WebChromeClient {

	private PicksBrowser browser;
	
	ProgressChromeClient(PicksBrowser browser) {
		this.browser = browser;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		int progress = 40;
		super.onProgressChanged(view, newProgress);
		
		ProgressState progressState = browser.progressState;
		// Only values above the last one seen are handled; repeats and drops are ignored.
		if (progressState.progress < newProgress) {
			progressState.progress = newProgress;
			
			if (newProgress < 0) {
				progress = -1;
			} else {
				if (newProgress < 100) {
					if (newProgress <= 33) {
						// early progress runs a little ahead, capped at 40
						int scaled = (int) (newProgress * 1.2F);
						// For example, 30 gives 36.
						if (scaled <= 40) {
							progress = scaled;
						}
					} else if (newProgress <= 50) {
						progress = newProgress;
					} else {
						// For example, 60 gives 66, and 95 gives 104, which the cap below cuts to
						// 100, so the bar hides before the page reports 100.
						progress = (int) (newProgress * 1.1F);
					}
				} else {
					progress = newProgress;
				}
				
				if (progress > 100) {
					progress = 100;
				}
				
				// the bar never moves backwards
				if (progressState.maxProgress > progress) {
					progress = progressState.maxProgress;
				} else {
					progressState.maxProgress = progress;
				}
			}
			
			if (progress >= 0) {
				if (progress > 50) {
					browser.webView.setVisibility(View.VISIBLE);
				}
				
				browser.progressBar.setProgress(progress);
				
				// Reaching 100 marks the page loaded and sets progress to 100, so no later
				// callback passes the first check.
				if (progress >= 100) {
					progressState.loaded = true;
					progressState.progress = 100;
					progressState.maxProgress = 100;
					browser.progressBar.setVisibility(View.GONE);
				} else {
					if (!progressState.loaded) {
						browser.progressBar.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}
    
}
