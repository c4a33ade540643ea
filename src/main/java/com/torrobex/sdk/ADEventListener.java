/*
 * Callbacks for an ad impression and an ad click, each keyed by placement.
 */
package com.torrobex.sdk;

public interface ADEventListener {
    public void onAdImpression(String placement);

    public void onAdClick(String placement, String url);
}
