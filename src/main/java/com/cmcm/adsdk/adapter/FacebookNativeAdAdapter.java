/*
 * Adapts one Facebook native ad to CMNativeAd and acts as that ad's listener. onAdLoaded copies
 * the title, body, images, call to action, social context and star rating into the base fields,
 * then reports success to the NativeAdCallback. Errors and clicks are forwarded to the same
 * callback. The constructor does not set nativeAd, so it has to be assigned before any view or
 * load method runs.
 */
package com.cmcm.adsdk.adapter;

import android.content.Context;
import android.view.View;

import com.cmcm.adsdk.nativead.CMNativeAd;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

import java.util.Map;

public final class FacebookNativeAdAdapter extends CMNativeAd implements AdListener {

    public NativeAd nativeAd;
    public Context context;
    public Map<String, Object> params;
    private NativeAdCallback listener;


    public FacebookNativeAdAdapter(Context context, NativeAdCallback listener,
            Map params) {
        this.context = context;
        this.listener = listener;
        this.params = params;
    }

    @Override
    public String getAdTypeName() {
        // Maps the report package name to a type name; for example "com.facebook.ad.balance" gives
        // "fb_b". A null or unmatched name gives "fb". PlacementUtil builds these package names
        // from the short codes in the reverse direction.
        if (mReportPkgName != null) {
            if (mReportPkgName.equals("com.facebook.ad.hight")) {
                return "fb_h";
            }
            if (mReportPkgName.equals("com.facebook.ad.balance")) {
                return "fb_b";
            }
            if (mReportPkgName.equals("com.facebook.ad.low")) {
                return "fb_l";
            }
        }
        return "fb";
    }

    @Override
    public void registerViewForInteraction(View adContainer) {

        // Requires nativeAd to be set. Unlike the DU and VK adapters, no impression is recorded
        // here, because Facebook reports impressions through onLoggingImpression.
        nativeAd.registerViewForInteraction(adContainer);
        getJuhePosid();
    }

    @Override
    public void unregisterView() {

        nativeAd.unregisterView();
    }

    @Override
    public Object getAdData() {
        return nativeAd;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        if (listener != null) {
            listener.onNativeAdFailed(adError.getErrorMessage());
        }
    }


    @Override
    public void onAdLoaded(Ad ad) {
        // Only a loaded callback for this adapter's own ad fills the fields. A callback for any
        // other ad, or for an ad not yet loaded, is reported as a failure.
        if (nativeAd.equals(ad) && nativeAd.isAdLoaded()) {
            setTitle(nativeAd.getAdTitle());
            setAdBody(nativeAd.getAdBody());
            setAdCoverImageUrl(nativeAd.getAdCoverImage().a);
            setAdIconUrl(nativeAd.getAdIcon().a);
            setAdCallToAction(nativeAd.getAdCallToAction());
            setAdSocialContext(nativeAd.getAdSocialContext());
            // A missing rating is stored as 0.0.
            setAdStarRate(
                    nativeAd.getAdStarRating() != null ? nativeAd.getAdStarRating().a : 0.0d);
            if (listener != null) {
                listener.onNativeAdLoaded(this);
            }
            getJuhePosid();
        } else {
            listener.onNativeAdFailed("response is null");
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

        // The inner click listener is told first, then the external callback, and the click is
        // recorded last.
        if (mInnerClickListener != null) {
            mInnerClickListener.onInnerClick();
        }
        if (listener != null) {
            listener.onNativeAdClick(this);
        }
        recordClick();

    }


    @Override
    public void onLoggingImpression(Ad ad) {
        recordImpression();
        getJuhePosid();

    }
}
