package com.facebook.ads;

import android.view.View;

/**
 * Stand-in for Facebook Audience Network's NativeAd. No FAN ad is ever served, so an ad holds no
 * content and is never loaded; images are the tree's ai (url, width, height), the rating its aj.
 */
public class NativeAd implements Ad {

    public enum MediaCacheFlag {
        NONE
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void setAdListener(AdListener adListener) {
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdBody() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public ai getAdCoverImage() {
        return null;
    }

    public ai getAdIcon() {
        return null;
    }

    public aj getAdStarRating() {
        return null;
    }

    /**
     * Empty here: unlike Audience Network, the view gets no click or impression handling.
     */
    public void registerViewForInteraction(View view) {
    }

    public void unregisterView() {
    }
}
