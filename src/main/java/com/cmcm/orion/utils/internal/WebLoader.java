/*
 * Resolves an ad's redirect chain by loading it in a PicksWebView and watching navigation. load
 * posts all setup to the main looper, and shouldOverrideUrlLoading records each hop in lastUrl.
 * Whichever comes first of a Play url, a page error or the 10-second timer calls finish. finish
 * acts only once: it destroys the view with the result and delivers that result to the callback,
 * all on the main thread.
 */
package com.cmcm.orion.utils.internal;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cmcm.orion.adsdk.AdSdkManager;
import com.cmcm.orion.picks.impl.PicksCallback;
import com.cmcm.orion.picks.webview.PicksWebView;
import com.cmcm.orion.picks.webview.WebResultCode;
import com.cmcm.orion.utils.ConfigUtils;

/**
 * Follows an ad url in a hidden web view until it reaches a Play Store url, and hands the url
 * reached to callback.onWebViewReady: error 0 for a Play url, 1 for a page error, 2 when it timed
 * out, 3 when no web view could be made.
 */
public final class WebLoader {
    /**
     * The delay counts from when loadUrl is issued on the main thread, not from construction.
     */
    private static final long TIMEOUT_MS = 10000;
    private final String url;
    private final PicksCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PicksWebView picksWebView;
    /**
     * Starts as the given url, so a failure before any redirect still reports where loading began.
     */
    private String lastUrl;
    /**
     * Read and set only on the main thread, so this plain flag is enough to make finish deliver a
     * single result.
     */
    private boolean done;

    public WebLoader(String url, PicksCallback callback) {
        this.url = url;
        this.callback = callback;
        this.lastUrl = url;
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                picksWebView = new PicksWebView(AdSdkManager.getContext());
                if (picksWebView.webView == null) {
                    // No web view: code 3 is reported at once with the start url, and no timeout
                    // is scheduled.
                    finish(3);
                    return;
                }
                picksWebView.webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String next) {
                        lastUrl = next;
                        if (ConfigUtils.isGooglePlayUrl(next)) {
                            finish(0);
                            // Returning true keeps the web view from loading the store url itself.
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        finish(1);
                    }
                });
                picksWebView.webView.loadUrl(url);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish(2);
                    }
                }, TIMEOUT_MS);
            }
        });
    }

    private void finish(int errorCode) {
        if (done) {
            return;
        }
        done = true;
        WebResultCode result = new WebResultCode(lastUrl, errorCode);
        if (picksWebView != null) {
            picksWebView.destroy(result);
        }
        callback.onWebViewReady(result);
    }
}
