/*
 * Drives the activity's loading and error overlay from WebView events and sends link navigation
 * out of the WebView. Page start shows the animation image and loading title, and page finish
 * hides the overlay. An error hides the WebView and shows an error icon with a retry button. The
 * start and finish updates run only while the WebView is visible, so after an error the error
 * state stays on screen until the WebView is made visible again.
 */
package com.drarivik.ss5.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.alterel.util.AppLaunchHelper;

final class LocalWebViewClient extends WebViewClient {
    private LocalWebActivity activity;

    LocalWebViewClient(LocalWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        if (activity.webView.getVisibility() == View.VISIBLE) {
            activity.animImage.setVisibility(View.VISIBLE);
            activity.titleView.setVisibility(View.VISIBLE);
            activity.titleView.setText(R.string.j2);
            activity.iconView.setVisibility(View.GONE);
            activity.retryButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        if (activity.webView.getVisibility() == View.VISIBLE) {
            activity.animImage.setVisibility(View.GONE);
            activity.titleView.setVisibility(View.GONE);
            activity.iconView.setVisibility(View.GONE);
            activity.retryButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        activity.animImage.setVisibility(View.GONE);
        activity.iconView.setVisibility(View.VISIBLE);
        activity.retryButton.setVisibility(View.VISIBLE);
        activity.titleView.setText(R.string.fu);
        activity.webView.setVisibility(View.INVISIBLE);
        // Once retryCount reaches 3, the retry button is hidden again and the title switches to
        // the final failure text.
        if (activity.retryCount >= 3) {
            activity.retryButton.setVisibility(View.GONE);
            activity.titleView.setText(R.string.fv);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every URL the WebView asks about becomes an ACTION_VIEW chooser titled with the URL. A
        // true result from launchIntent tells the WebView not to load the URL itself.
        Intent bSafeIntent = new Intent();
        bSafeIntent.setAction(Intent.ACTION_VIEW);
        bSafeIntent.setData(Uri.parse(url));
        Intent chooser = Intent.createChooser(bSafeIntent, url);
        return AppLaunchHelper.launchIntent(activity, chooser);
    }
}
