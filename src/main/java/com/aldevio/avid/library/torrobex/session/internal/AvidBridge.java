/*
 * Every command goes through hy. Before Qg has run, commands are appended to pending; after it,
 * they are loaded straight into the WebView. Qg evaluates the script, sends the session context
 * and replays pending in order. It then asks the session to recheck whether it is active, since
 * ready is one of the conditions. close drops queued commands and destroys the WebView, after
 * which webView is null and every later hy is ignored.
 */
package com.aldevio.avid.library.torrobex.session.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

import com.aldevio.avid.library.torrobex.a_2;
import com.aldevio.avid.library.torrobex.f.a;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A session's link to the viewability script: a WebView that runs the downloaded script and gets
 * each command as a javascript: URL (f.a.hC). Commands sent before the script is in are kept and sent
 * after it.
 */
public final class AvidBridge {
    private final InternalAvidAdSession session;
    private final ArrayList<String> pending = new ArrayList<>();
    public WebView webView;
    boolean ready;

    @SuppressLint("SetJavaScriptEnabled")
    AvidBridge(Context context, InternalAvidAdSession session) {
        this.session = session;
        this.webView = new WebView(context);
        this.webView.getSettings().setJavaScriptEnabled(true);
    }

    /**
     * The script is loaded: runs it, hands it the session context, then the kept commands.
     */
    public void Qg() {
        // ready makes Qg run at most once. While a_2.Pz() returns false the bridge stays not
        // ready, so commands keep queueing.
        if (ready || webView == null || !a_2.Pz()) {
            return;
        }
        ready = true;
        // The script runs first, so the context and the replayed commands reach it afterward in
        // the order they were issued.
        webView.evaluateJavascript(a_2.cCT, null);
        webView.loadUrl(a.hC("setAvidAdSessionContext(" + session.sessionContext.toJson() + ")"));
        for (String command : pending) {
            webView.loadUrl(command);
        }
        pending.clear();
        session.updateActive();
    }

    public void hy(String command) {
        if (webView == null) {
            return;
        }
        if (ready) {
            webView.loadUrl(command);
        } else {
            pending.add(command);
        }
    }

    /**
     * Has the script load one of the ad's verification scripts.
     */
    public void hz(String url) {
        hy(a.hC("injectJavaScriptResource(" + JSONObject.quote(url) + ")"));
    }

    public void publish(String encodedState) {
        hy(a.hC("setNativeViewState(" + JSONObject.quote(encodedState) + ")"));
    }

    void close() {
        pending.clear();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
