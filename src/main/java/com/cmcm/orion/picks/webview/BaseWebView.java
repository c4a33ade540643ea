/*
 * Wraps WebView with its two standard constructors and a switch between hardware and software
 * layer drawing.
 */
package com.cmcm.orion.picks.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

/**
 * The WebView of Orion's browser, brand pages and MRAID bridges.
 */
public class BaseWebView extends WebView {

    public BaseWebView(Context context) {
        super(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Draws through a hardware layer when enabled, in software otherwise.
     */
    public void setApi14FeaturesEnabled(boolean enabled) {
        // The null paint argument keeps the layer's default paint.
        setLayerType(enabled ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_SOFTWARE, null);
    }
}
