/*
 * Adds nothing to FrameLayout: its type is what matters. DefaultBridgeHandler wraps its
 * HtmlBridgeView in one.
 */
package com.cmcm.orion.picks.impl.bridge;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The frame of a plain HTML banner (DefaultBridgeHandler); BannerAdCallback tells it apart from
 * the frame of an MRAID banner.
 */
public class BridgeView extends FrameLayout {
    public BridgeView(Context context) {
        super(context);
    }
}
