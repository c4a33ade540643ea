/*
 * Chrome client for the player's WebView that echoes page console output to the debug log and
 * replaces the default video poster.
 */
package com.elderix.sdk.player;

import android.graphics.Bitmap;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.elderix.sdk.config.ServerConfig;
import com.elderix.sdk.util.Logger;

public final class ChromeClient extends WebChromeClient {
    @Override
    public final boolean onConsoleMessage(ConsoleMessage message) {
        if (ServerConfig.isDebug) {
            Logger.debug("onConsoleMessage: [" + message.lineNumber() + "] [" + message.message() + "]");
        }
        return super.onConsoleMessage(message);
    }

    @Override
    public final Bitmap getDefaultVideoPoster() {
        // A newly created ARGB_8888 bitmap is fully transparent, so no placeholder image shows
        // before video frames arrive.
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
    }
}
