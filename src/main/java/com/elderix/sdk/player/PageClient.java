/*
 * Page client that asks the page script to play once a page finishes loading, if the page reports
 * it was started. The play script is sent only while the player is active and only for URLs that
 * begin with the player's pageUrl.
 */
package com.elderix.sdk.player;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elderix.sdk.config.ServerConfig;
import com.elderix.sdk.util.Logger;

public final class PageClient extends WebViewClient {
    private WebViewPlayer owner;

    public PageClient(WebViewPlayer player) {
        this.owner = player;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        if (ServerConfig.isDebug) {
            Logger.debug("onPageFinished " + this.owner.released + " " + this.owner.errored + " " + (this.owner.handler == null) + " " + this.owner.started);
        }
        if (!this.owner.isInactive() && url.startsWith(this.owner.pageUrl)) {
            this.owner.evaluateScript("var i2wAPI = getI2WAPI();if(i2wAPI !== undefined) {   if(cesdk.isStarted()) {       i2wAPI.play();   }}");
        }
    }
}
