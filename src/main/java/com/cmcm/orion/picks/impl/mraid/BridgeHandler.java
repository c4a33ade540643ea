/*
 * Base type that HtmlBridge instantiates by class name through HandlerFactory.
 */
package com.cmcm.orion.picks.impl.mraid;

import android.content.Context;

import java.util.Map;

public abstract class BridgeHandler {

    public abstract void handle(Context context, HtmlBridge htmlBridge, Map<String, String> params);
}
