package com.cmcm.orion.picks.impl;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ExternalLinkWebViewClient extends WebViewClient {
    ExternalLinkWebViewClient() {
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Only the two web schemes are loaded in place; every other URL is consumed and not
        // loaded.
        if (url.startsWith("http:") || url.startsWith("https:")) {
            view.loadUrl(url);
            return false;
        }
        return true;
    }
}
