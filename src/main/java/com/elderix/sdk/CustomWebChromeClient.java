/*
 * Keeps the in-app browser's toolbar and fullscreen state in step with WebView chrome events.
 * Progress and titles are written into the shared WebViewController views. A fullscreen view
 * requested by the page replaces the WebView inside the WebView's own parent, and its callback is
 * kept so that goBack can later dismiss it. Each show or hide refreshes the navigation buttons,
 * because a showing custom view counts as something to go back from.
 */
package com.elderix.sdk;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;

public final class CustomWebChromeClient extends WebChromeClient {

    public CustomWebChromeClient(WebViewController controller) {
        this.owner = controller;
    }

    private WebViewController owner = null;
    private View customView = null;
    private CustomViewCallback customViewCallback = null;

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        // Both flags are written by CustomWebViewClient: pageLoading goes true in onPageStarted,
        // redirecting goes true in shouldOverrideUrlLoading, and both clear in onPageFinished.
        // Redirect hops therefore do not move the bar.
        if (this.owner.pageLoading && !this.owner.redirecting) {
            this.owner.progressBar.setProgress(newProgress);
        }
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        // The check skips title events while the controller has no title label.
        if (this.owner.titleView != null) {
            this.owner.titleView.setText(title);
            this.owner.urlView.setText(WebViewController.getOrigin(this.owner.currentUrl));
        }
    }

    public final boolean isShowingCustomView() {
        return this.customView != null;
    }

    @Override
    public final void onShowCustomView(View view, CustomViewCallback callback) {
        try {
            // A second show request while a callback is held only tells the page that the old view
            // is hidden. The new view is not added.
            if (this.customViewCallback != null) {
                this.customViewCallback.onCustomViewHidden();
                this.customViewCallback = null;
            } else {
                ViewGroup parent = (ViewGroup) this.owner.webView.getParent();
                this.owner.webView.setVisibility(View.GONE);
                // -1 is MATCH_PARENT for both sides, so the custom view fills the space the hidden
                // WebView occupied.
                view.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
                parent.addView(view);
                this.customView = view;
                this.customViewCallback = callback;
                this.owner.updateNavigation(this.owner.webView);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onHideCustomView() {
        try {
            if (this.customView != null) {
                // The page is told the view is hidden before it is detached. The WebView is then
                // made visible again.
                if (this.customViewCallback != null) {
                    this.customViewCallback.onCustomViewHidden();
                    this.customViewCallback = null;
                }
                ((ViewGroup) this.customView.getParent()).removeView(this.customView);
                this.owner.webView.setVisibility(View.VISIBLE);
                this.customView = null;
                this.owner.updateNavigation(this.owner.webView);
            }
        } catch (Exception e) {
        }
    }
}
