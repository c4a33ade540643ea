package com.cmcm.adsdk.adapter;

import android.view.View;

import com.cmcm.adsdk.nativead.CMNativeAd;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

/**
 * Wraps one ad taken from a FacebookNativeLoader pool as a CMNativeAd. The constructor reads the
 * placement id, cache time, juhe_posid, report resource and report package name from the parent's
 * params map. It also copies the ad's text, images and rating, then registers itself as the ad's
 * listener. Load and error callbacks are ignored because the ad is already loaded when it is
 * wrapped. Clicks and impressions are recorded, and clicks are also passed to the parent's
 * listener.
 */
final class FacebookNativeAdWrapper extends CMNativeAd implements AdListener {

    private NativeAd nativeAd;
    private FacebookNativeLoader parent;

    public FacebookNativeAdWrapper(FacebookNativeLoader parent, NativeAd nativeAd) {
        this.parent = parent;
        this.nativeAd = nativeAd;
        // Each params value is cast to a fixed type, so an entry of another type throws
        // ClassCastException here.
        String placementid = (String) parent.params.get("placementid");
        setCacheTime((Long) parent.params.get("cache_time"));
        setPlacementId(placementid);
        setJuhePosid((String) parent.params.get("juhe_posid"));
        setReportRes((Integer)parent.params.get("report_res"));
        setReportPkgName((String)parent.params.get("report_pkg_name"));
        setTitle(nativeAd.getAdTitle());
        setAdBody(nativeAd.getAdBody());
        setAdCoverImageUrl(nativeAd.getAdCoverImage().a);
        setAdIconUrl(nativeAd.getAdIcon().a);
        setAdCallToAction(nativeAd.getAdCallToAction());
        setAdSocialContext(nativeAd.getAdSocialContext());
        setAdStarRate(
                nativeAd.getAdStarRating() != null ? nativeAd.getAdStarRating().a : 0.0d);
        // Registered only after every field is copied, so click and impression callbacks see a
        // filled wrapper.
        this.nativeAd.setAdListener(this);
    }

    @Override
    public String getAdTypeName() {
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
    public final void registerViewForInteraction(View view) {
        nativeAd.registerViewForInteraction(view);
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
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
        // The click is recorded before any listener hears of it, which is the reverse of
        // FacebookNativeAdAdapter's order.
        recordClick();
        if (mInnerClickListener != null) {
            mInnerClickListener.onInnerClick();
        }
        parent.listener.onNativeAdClick(this);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        recordImpression();
    }
}
