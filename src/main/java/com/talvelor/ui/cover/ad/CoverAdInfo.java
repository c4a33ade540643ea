/*
 * Adds hooks with defaults: onShown does nothing, and isExpired is false unless a subclass
 * overrides it.
 */
package com.talvelor.ui.cover.ad;

/**
 * A cover ad as an ad message carries it: shown once, reported under its config id, and dropped
 * once expired.
 */
public abstract class CoverAdInfo extends CoverAd {

    public void onShown() {
    }

    public abstract String getConfigId();

    public boolean isExpired() {
        return false;
    }
}
