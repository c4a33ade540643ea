/*
 * Every handle call builds a new MraidHost from the "Html-Response-Body" entry. That host puts
 * mraid.js in front of the body and attaches its own view to the HtmlBridge.
 */
package com.cmcm.orion.picks.impl.bridge.handler;

import android.content.Context;

import com.cmcm.orion.picks.impl.mraid.BridgeHandler;
import com.cmcm.orion.picks.impl.mraid.HtmlBridge;
import com.cmcm.orion.picks.impl.mraid.MraidHost;

import java.util.Map;

/**
 * Shows an MRAID banner (extension "2") through an MraidHost.
 */
public final class AlternateBridgeHandler extends BridgeHandler {
    @Override
    public final void handle(Context context, HtmlBridge htmlBridge, Map<String, String> params) {
        new MraidHost(context, htmlBridge).load(params.get("Html-Response-Body"));
    }
}
