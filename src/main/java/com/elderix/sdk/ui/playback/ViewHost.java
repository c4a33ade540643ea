/*
 * Applies fixed WebView settings through two static methods, and tears down a web view in a set
 * order: detach it, destroy it, then notify the listener.
 */
package com.elderix.sdk.ui.playback;

import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Owns the SDK's web views: their settings, and their removal once an ad or page is done.
 */
public final class ViewHost {

    /**
     * Base and extra settings are split, so a caller can apply only the base set.
     */
    public static void applyBaseSettings(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
    }

    public static void applyExtraSettings(WebSettings settings) {
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
    }

    /** Takes the view out of its parent, destroys it and then tells the listener. */
    public void removeView(WebView webView, DismissListener listener) {
        // Detaching first keeps the parent from holding a destroyed view; a view with no ViewGroup
        // parent is only destroyed.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
        // The listener runs last, after the view is gone, and it may be null.
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
