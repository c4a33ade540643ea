/*
 * Callback that is registered on a NativeAd2 through setInnerClickListener.
 */
package com.cmcm.ads.api;

/**
 * Told when a native ad is clicked; returns whether the click was handled.
 */
public interface InnerClickListener {
    boolean onInnerClick();
}
