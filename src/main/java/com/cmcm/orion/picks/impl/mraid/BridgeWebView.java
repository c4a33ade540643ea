/*
 * Sets up a transparent, non-zooming web view without scrollbars. It pairs the view with a
 * TouchHelper and registers the view as the helper's callback, so onExpire can set the expired
 * flag.
 */
package com.cmcm.orion.picks.impl.mraid;

import android.content.Context;
import android.os.Build;

import com.cmcm.orion.picks.impl.PicksCallback;
import com.cmcm.orion.picks.webview.BaseWebView;

/**
 * WebView with JavaScript enabled that only loads javascript: URLs.
 */
public class BridgeWebView extends BaseWebView implements PicksCallback {
    /**
     * Set to true only in onExpire; this class never clears it.
     */
    boolean expired;
    final TouchHelper touchHelper;

    public BridgeWebView(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        setHorizontalScrollbarOverlay(false);
        setVerticalScrollBarEnabled(false);
        setVerticalScrollbarOverlay(false);
        getSettings().setSupportZoom(false);
        getSettings().setJavaScriptEnabled(true);
        this.touchHelper = new TouchHelper(context, this);
        this.touchHelper.callback = this;
        if (Build.VERSION.SDK_INT >= 14) {
            setApi14FeaturesEnabled(true);
        }
        // Color 0 is fully transparent, so whatever lies behind the view shows through.
        setBackgroundColor(0);
    }

    @Override
    public void loadUrl(String url) {
        // A null URL is ignored, as is any URL without the prefix.
        if (url != null && url.startsWith("javascript:")) {
            super.loadUrl(url);
        }
    }

    @Override
    public final void onExpire() {
        this.expired = true;
    }
}
