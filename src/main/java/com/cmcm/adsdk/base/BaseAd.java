/*
 * Gives interstitial ads a slot for a show listener and fixed AdInfo answers: never expired and
 * never priority. Subclasses supply release.
 */
package com.cmcm.adsdk.base;

/**
 * Base of the interstitial ads the adapters hand out: it holds the listener told when the ad is
 * shown. An interstitial stays usable until its SDK says otherwise.
 */
public abstract class BaseAd implements AdInfo {
    /**
     * Filled by setShowListener and may stay null, so subclasses check it before telling it the ad
     * was shown.
     */
    protected AdShowListener showListener;

    public void setShowListener(AdShowListener listener) {
        this.showListener = listener;
    }

    /**
     * Frees what the ad holds once it is no longer shown.
     */
    public abstract void release();

    @Override
    public boolean hasExpired() {
        return false;
    }

    @Override
    public boolean isPriority() {
        return false;
    }
}
