/*
 * Tells the page script about the view's visibility. Attaching to a window runs
 * htmlbridge.setIsViewable(true), and every focus change runs htmlbridge.setState with the flag;
 * losing focus, for example, runs setState(false). Both scripts run before the superclass handler.
 */
package com.cmcm.orion.picks.impl.mraid;

import android.content.Context;

/**
 *  jsbridge类
 */
public final class HtmlBridgeView extends BridgeWebView {
    Context mContext;
    private ScriptRunner bridge;

    public HtmlBridgeView(Context context) {
        super(context);
        this.mContext = context;
        this.bridge = new ScriptRunner(this);
    }

    @Override
    protected final void onAttachedToWindow() {
        if (this.bridge != null) {
            this.bridge.runScript("htmlbridge.setIsViewable(true)");
        }
        super.onAttachedToWindow();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        if (this.bridge != null) {
            StringBuilder sb = new StringBuilder("htmlbridge.setState(");
            sb.append(hasWindowFocus);
            sb.append(")");
            this.bridge.runScript(sb.toString());
        }
        super.onWindowFocusChanged(hasWindowFocus);
    }
}
