/*
 * Carries a fetched wrapper or tag URL back into VastParser. When the body arrives, it is read
 * into a string on the calling thread and handed to a VastParseTask through AsyncRunner. A fetch
 * error instead ends the parse at once through onParseFinished, with code 301 and the same model
 * and callback.
 */
package com.cmcm.orion.picks.impl;

import com.cmcm.orion.adsdk.InternalAdError;
import com.cmcm.orion.utils.AsyncRunner;
import com.cmcm.orion.utils.NetworkUtils2;

import java.io.InputStream;

final class VastLoadListener implements PicksCallback {
    private VastModel vastAd;
    private VastParser vastParser;
    private PicksCallback callback;

    VastLoadListener(VastParser vastParser, VastModel vast, PicksCallback listener) {
        this.vastParser = vastParser;
        this.vastAd = vast;
        this.callback = listener;
    }

    @Override
    public final void onStreamReady(int resultCode, InputStream in, String contentType, int contentLength) {
        VastParser parser = vastParser;
        VastModel vast = vastAd;
        String xml = NetworkUtils2.readString(in, contentType);
        PicksCallback listener = callback;
        AsyncRunner.execute(new VastParseTask(parser, vast, xml, listener));
    }

    @Override
    public final void onErrorCode(int errorCode, InternalAdError error) {
        vastParser.onParseFinished(vastAd, error, 301, callback);
    }
}
