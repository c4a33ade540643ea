/*
 * Connects one BridgeWebView and a PicksCallback in both directions. attach installs a
 * WebViewClient that intercepts every navigation: mraid URLs become commands for the listener,
 * other links pass only right after a touch, and the first page finish calls onEnd. The set
 * methods build mraidbridge JavaScript and send it through a ScriptRunner that exists only between
 * attach and detach, so calls made at other times are dropped. Every command ends with
 * nativeCallComplete, preceded by notifyErrorEvent if it threw.
 */
package com.cmcm.orion.picks.impl.mraid;

import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cmcm.orion.picks.impl.PicksCallback;

import org.json.JSONObject;

import java.net.URI;
import java.util.Map;

/**
 * The MRAID bridge of one BridgeWebView. The page's mraid.js (asset mraid.js) calls the SDK by
 * loading mraid://command?params; each command goes to the listener, and the SDK answers the
 * page through window.mraidbridge.
 */
final class WebBridge {
    private final PicksCallback listener;
    private BridgeWebView webView;
    private ScriptRunner runner;
    private boolean visible;
    /**
     * Reset on attach, so onEnd fires once per attached view and not on later page finishes.
     */
    private boolean loaded;

    WebBridge(PicksCallback listener) {
        this.listener = listener;
    }

    final void attach(BridgeWebView view) {
        this.webView = view;
        this.runner = new ScriptRunner(view);
        this.loaded = false;
        view.setOnTouchListener(new BridgeTouchListener(view));
        view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                handleUrl(url);
                // Returning true on every path keeps the web view from loading any URL itself.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!loaded) {
                    loaded = true;
                    listener.onEnd();
                }
            }
        });
        view.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Alerts, confirms and prompts all go to the listener's onJsPrompt. A
                // JsPromptResult is passed as its JsResult base.
                return listener.onJsPrompt(result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return listener.onJsPrompt(result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return listener.onJsPrompt(result);
            }
        });
    }

    final void detach() {
        // The web view's clients stay installed, so its commands still reach the listener, but no
        // script goes back to it.
        this.webView = null;
        this.runner = null;
    }

    /** Whether a web view is attached; the expanded bridge has one only while expanded. */
    final boolean isExpanded() {
        return this.webView != null;
    }

    final boolean isVisible() {
        return this.visible;
    }

    final void setVisible(boolean visible) {
        this.visible = visible;
        // Sent on every call, even when the value has not changed.
        executeJs("mraidbridge.setIsViewable(" + visible + ")");
    }

    final void setScreenSize(int width, int height, float density, int orientation, String placement) {
        // Converts pixels to dip by rounding; for example, 1080 x 1920 at density 3 gives 360,
        // 640. Orientation 2 is sent as landscape and anything else as portrait.
        executeJs("mraidbridge.setScreenSize(" + Math.round(width / density) + "," + Math.round(height / density)
                + ");mraidbridge.setPlacementType('" + placement + "');mraidbridge.setCurrentAppOrientation('"
                + (orientation == 2 ? "landscape" : "portrait") + "')");
    }

    final void setExpandProperties(ExpandProperties properties) {
        executeJs("mraidbridge.setExpandProperties({width:" + properties.width + ",height:" + properties.height
                + ",useCustomClose:" + properties.useCustomClose + "})");
    }

    final void setSupports(Map<String, Boolean> supports) {
        // JSONObject turns the map into an object literal such as {"sms":true,"tel":true}.
        executeJs("mraidbridge.setSupports(" + new JSONObject(supports) + ")");
    }

    final void setState(String state) {
        // Callers pass MraidHost's fixed state names, which go between single quotes.
        executeJs("mraidbridge.setState('" + state + "')");
    }

    final void setViewport(ViewportState viewport) {
        executeJs("mraidbridge.setScreenSize(" + viewport.screenRectDip.width() + "," + viewport.screenRectDip.height()
                + ");mraidbridge.setMaxSize(" + viewport.anchorRectDip.width() + "," + viewport.anchorRectDip.height()
                + ");mraidbridge.setDefaultPosition(" + position(viewport.defaultRectDip)
                + ");mraidbridge.setCurrentPosition(" + position(viewport.viewRectDip) + ")");
    }

    private static String position(android.graphics.Rect rect) {
        // Gives x, y, width, height; for example, Rect(10, 20, 330, 70) gives "10,20,320,50".
        return rect.left + "," + rect.top + "," + rect.width() + "," + rect.height();
    }

    final void executeJs(String script) {
        if (this.runner != null) {
            this.runner.runScript(script);
        }
    }

    /**
     * mraid: URLs are the page's calls. Any other link opens like mraid.open, but only right
     * after the user touched the ad; the page cannot navigate by itself.
     */
    final void handleUrl(String url) {
        Uri uri = Uri.parse(url);
        if ("mraid".equals(uri.getScheme())) {
            runCommand(uri);
        } else if (this.webView != null && this.webView.expired) {
            this.webView.expired = false;
            this.listener.onUriRedirect(URI.create(url));
        }
    }

    private void runCommand(Uri uri) {
        String command = uri.getHost();
        try {
            if ("open".equals(command)) {
                // mraid.open follows the same touch rule as a plain link; an untouched open does
                // nothing but still completes.
                if (this.webView != null && this.webView.expired) {
                    this.webView.expired = false;
                    this.listener.onUriRedirect(new URI(uri.getQueryParameter("url")));
                }
            } else if ("close".equals(command)) {
                this.listener.onClose();
            } else if ("expand".equals(command)) {
                String url = uri.getQueryParameter("url");
                // A missing url means a one-part expand of the current page.
                this.listener.onUriOpen(url == null ? null : new URI(url), flag(uri, "shouldUseCustomClose"));
            } else if ("resize".equals(command)) {
                // A missing or non-numeric value makes number throw, which becomes an error event.
                this.listener.showLayer(number(uri, "width"), number(uri, "height"), number(uri, "offsetX"),
                        number(uri, "offsetY"), null, flag(uri, "allowOffscreen"));
            } else if ("useCustomClose".equals(command)) {
                this.listener.onToggle(flag(uri, "shouldUseCustomClose"));
            } else if ("setOrientationProperties".equals(command)) {
                ExpandProperties properties = new ExpandProperties();
                // Only forceOrientation is read; the other fields keep their defaults.
                properties.forceOrientation = uri.getQueryParameter("forceOrientation");
                this.listener.onStateChanged(flag(uri, "allowOrientationChange"), properties);
            } else {
                throw new Exception("Unknown command " + command);
            }
        } catch (Exception e) {
            executeJs("mraidbridge.notifyErrorEvent(" + JSONObject.quote(String.valueOf(e.getMessage())) + ","
                    + JSONObject.quote(command) + ")");
        }
        // Sent after success and failure alike, so the page always hears that the call ended.
        executeJs("mraidbridge.nativeCallComplete(" + JSONObject.quote(command) + ")");
    }

    private static boolean flag(Uri uri, String name) {
        // Only the exact string "true" counts; a missing value or "1" is false.
        return "true".equals(uri.getQueryParameter(name));
    }

    private static int number(Uri uri, String name) {
        // Parsed as a double, then truncated, so "320.7" gives 320. A null or text value throws.
        return (int) Double.parseDouble(uri.getQueryParameter(name));
    }
}
