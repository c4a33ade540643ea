/*
 * Drives the in-app browser from WebView page events and keeps the loading flags in the shared
 * WebViewController, which CustomWebChromeClient and FadeAnimationListener read. Links that are
 * not http or https are handed to other apps. An SSL error cancels the load and shows a red
 * warning in the title. Page start shows the progress bar, and page finish fades it out.
 */
package com.elderix.sdk;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;


public final class CustomWebViewClient extends WebViewClient {

    public CustomWebViewClient(WebViewController controller) {
        this.owner = controller;
    }

    final WebViewController owner;

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The flag is set before the scheme check, so a redirected load keeps the bar hidden and
        // static until onPageFinished clears it.
        this.owner.redirecting = true;
        int matched = (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")) ? 1 : 0;
        // Returning true tells the WebView that another app took the URL. False lets the WebView
        // load http or https itself, and false is also returned when no app or fallback opens the
        // URL.
        if (matched == 0) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                this.owner.activity.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                matched = url.toLowerCase().startsWith("fb://") ? 1 : 0;
                String[] splited = url.split("/");
                if (matched != 0 && splited.length >= 4) {
                    try {
                        Uri uri = Uri.parse(String.format("https://www.facebook.com/%s", splited[3]));
                        Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.owner.activity.startActivity(intent2);
                        return true;
                    } catch (Exception e2) {
                    }
                }
            } catch (Exception e3) {
            }
        }
        return false;
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        // cancel stops the load. The title then switches to multiple lines so that the
        // controller's sslHost appears under the warning.
        handler.cancel();
        this.owner.titleView.setSingleLine(false);
        this.owner.titleView.setTextColor(Color.parseColor("#FF0000"));
        this.owner.titleView.setText("Your connection is not private \n" + this.owner.sslHost);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        this.owner.pageLoading = true;
        this.owner.progressBar.clearAnimation();
        // During a redirect the bar keeps its current state instead of reappearing at full
        // opacity.
        if (!this.owner.redirecting) {
            this.owner.progressBar.setAlpha(1.0f);
            this.owner.progressBar.setVisibility(View.VISIBLE);
        }
        this.owner.currentUrl = url;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        try {
            this.owner.pageLoading = false;
            this.owner.redirecting = false;
            this.owner.updateNavigation(view);
            // The 500 ms fade ends in FadeAnimationListener, which hides the bar and resets it to
            // 0.
            this.owner.progressBar.animate().alpha(0.0f).setDuration(500L).setListener(new FadeAnimationListener(this)).start();
        } catch (Exception e) {
        }
    }
}
