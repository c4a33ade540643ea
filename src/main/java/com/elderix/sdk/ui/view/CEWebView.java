/*
 * A WebView that never takes focus and has a transparent background, so whatever lies behind it
 * shows through until the creative draws.
 */
package com.elderix.sdk.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;

/** The web view a VPAID card plays its creative in; it takes no focus from the host app. */
public class CEWebView extends WebView {
    public CEWebView(Context context) {
        super(context);
        setFocusable(false);
        setBackgroundColor(Color.TRANSPARENT);
    }
}
