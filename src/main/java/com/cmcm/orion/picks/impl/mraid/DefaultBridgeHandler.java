/*
 * Builds a web view for a non-MRAID HTML banner, wraps it in a BridgeView and attaches that frame
 * to the HtmlBridge. Every navigation the page attempts is swallowed by the WebViewClient. Only
 * when the view's expired flag is set does the navigation count as a click and open the link.
 */
package com.cmcm.orion.picks.impl.mraid;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cmcm.orion.picks.impl.bridge.BridgeView;

import java.util.Map;

/**
 * Shows a plain HTML banner (extension "1") in an HtmlBridgeView framed by a BridgeView. A link
 * the user taps is the ad's click and opens like an MRAID open.
 */
public final class DefaultBridgeHandler extends BridgeHandler {
    @Override
    public final void handle(Context context, final HtmlBridge htmlBridge, Map<String, String> params) {
        final HtmlBridgeView webView = new HtmlBridgeView(context);
        BridgeView frame = new BridgeView(context);
        frame.addView(webView);
        webView.setOnTouchListener(new BridgeTouchListener(webView));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (webView.expired) {
                    // Clearing the flag first means one touch yields at most one click and one
                    // opened link, even if the page then redirects again.
                    webView.expired = false;
                    htmlBridge.load();
                    MraidHost.openLink(view.getContext(), url, htmlBridge);
                }
                // Returning true on every path keeps the web view itself from navigating away from
                // the banner.
                return true;
            }
        });
        webView.loadDataWithBaseURL(null, params.get("Html-Response-Body"), "text/html", "UTF-8", null);
        htmlBridge.viewAttached(frame);
    }
}
