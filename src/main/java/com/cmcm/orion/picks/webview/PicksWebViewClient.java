package com.cmcm.orion.picks.webview;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cmcm.orion.utils.ConfigUtils;

import java.net.URISyntaxException;

/**
 * Decides where links go. market: links open outside and close the browser. intent: links launch
 * an app that resolves them, or else fall back to a market: URL. Any other non-empty URL loads in
 * the browser's own WebView. onPageFinished tells the listener, so the spinner is hidden.
 */
final class PicksWebViewClient extends WebViewClient {
	
	PageCallback listener;
	private PicksBrowser browser;
	
	public PicksWebViewClient(PicksBrowser browser) {
		this.browser = browser;
	}
	
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (!TextUtils.isEmpty(url)) {
			if (url.startsWith("market:")) {
				ConfigUtils.openUrl(url, view.getContext(), null);
				if (listener != null) {
					listener.onFinishRequested();
				}
			} else if (url.startsWith("intent:")) {
				try {
					Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
					// The BROWSABLE category and the cleared component and selector mean only
					// activities that accept browsable links can match, not a target named in the
					// URL.
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					intent.setComponent(null);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
						intent.setSelector(null);
					}
					ResolveInfo resolveInfo = browser.getPackageManager().resolveActivity(intent, 0);
					// When nothing resolves the intent, only a market: fallback URL is opened;
					// otherwise nothing happens and the browser stays open.
					if(resolveInfo == null){
					    String fallbackUrl = intent.getStringExtra("browser_fallback_url");
					    if(fallbackUrl != null && fallbackUrl.startsWith("market:")){
					    	ConfigUtils.openUrl(fallbackUrl, view.getContext(), null);
							if (listener != null) {
								listener.onFinishRequested();
							}
							
					    }
					}else{
					    browser.startActivity(intent);
		                browser.finish();
					}	
					
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
				
			} else {
				browser.webView.loadUrl(url);
			}

			// Every non-empty URL is handled here. An empty one returns false, so the WebView
			// loads it itself.
			return true;
		}

		return false;
	}

	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}
	
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		
		if (listener != null) {
			listener.onPageLoaded();
		}
	}
}
