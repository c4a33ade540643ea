/*
 * Holds the context, the HTML response body and a BridgeHandler for a bridged page. It forwards
 * view attach, load, URI clicks and counts to the PicksCallback when one is set. The constructor
 * picks DefaultBridgeHandler, or AlternateBridgeHandler when useAlternate is true. It creates the
 * handler through HandlerFactory and stores the body in params under "Html-Response-Body".
 */
package com.cmcm.orion.picks.impl.mraid;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.cmcm.orion.picks.impl.PicksCallback;
import com.cmcm.orion.picks.impl.bridge.handler.AlternateBridgeHandler;

import java.util.HashMap;
import java.util.Map;

public final class HtmlBridge {
    public Context mContext;
    private PicksCallback callback;
    public BridgeHandler handler;
    private String htmlBody;
    public Map<String, String> params;

    public final void viewAttached(View view) {
        if (this.callback != null) {
            this.callback.onViewAttached(view);
        }
    }

    public final void load() {
        if (this.callback != null) {
            this.callback.onLoad();
        }
    }

    public final void uriClicked(Uri uri) {
        // Null URIs are dropped, so onUriClicked never receives null.
        if (this.callback != null && uri != null) {
            this.callback.onUriClicked(uri);
        }
    }

    public HtmlBridge(Context context, PicksCallback picksCallback, String htmlBody, boolean useAlternate) {
        this.mContext = context;
        this.callback = picksCallback;
        this.htmlBody = htmlBody;
        String name = DefaultBridgeHandler.class.getName();
        if (useAlternate) {
            name = AlternateBridgeHandler.class.getName();
        }
        try {
            this.handler = HandlerFactory.create(name);
            this.params = new HashMap<>();
            this.params.put("Html-Response-Body", this.htmlBody);
        } catch (Exception e) {
            // params is built only after the handler, so on failure both stay null and the
            // callback gets count 124.
            notifyCount(124);
        }
    }

    public final void notifyCount(int count) {
        if (this.callback != null) {
            this.callback.onCount(count);
        }
    }
}
