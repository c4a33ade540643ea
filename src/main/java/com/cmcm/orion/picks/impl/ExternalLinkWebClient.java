/*
 * Keeps http and https links loading inside the same WebView. Links with any other scheme are
 * blocked by returning true.
 */
package com.cmcm.orion.picks.impl;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ExternalLinkWebClient extends WebViewClient {
    ExternalLinkWebClient() {
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http:") || url.startsWith("https:")) {
            view.loadUrl(url);
            return false;
        }
        return true;
    }
}
