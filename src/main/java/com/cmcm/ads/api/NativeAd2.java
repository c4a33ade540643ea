/*
 * Common view of ads from every source: the text, image and rating fields a card shows, view
 * registration for interaction, expiry and reuse flags, and hooks for impression and click
 * listeners.
 */
package com.cmcm.ads.api;

import android.view.View;

/**
 * A native ad of any source, as the app's cards show it.
 */
public interface NativeAd2 {
    String getAdTitle();

    String getAdBody();

    String getAdIconUrl();

    String getAdCoverImageUrl();

    String getAdCallToAction();

    String getAdSocialContext();

    double getAdStarRating();

    /** The source tag the ad was loaded under, e.g. "fb" or "cm". */
    String getAdTypeName();

    /** The source SDK's own ad object. */
    Object getAdData();

    Object getRawAd();

    void registerViewForInteraction(View view);

    void unregisterView();

    boolean hasExpired();

    void setReUseAd();

    void setImpressionListener(ImpressionListener listener);

    void setInnerClickListener(InnerClickListener listener);
}
