/*
 * Wraps an Orion native ad as a CMNativeAd, copying its text and image fields at construction.
 * Interaction tracking is delegated to the Orion ad. Registering a view attaches an
 * OrionAdListener, which records impressions and clicks on this wrapper and forwards clicks to
 * callback. Expiry mirrors the Orion ad's availability, which the loader cache checks before
 * handing ads out.
 */
package com.cmcm.nativewrap;

import android.view.View;

import com.cmcm.adsdk.nativead.CMNativeAd;
import com.cmcm.adsdk.nativead.INativeReqeustCallBack;


/**
 * Wraps an Orion com.cmcm.orion.picks.api.NativeAd2; its type name is the source key it was loaded under.
 */
public final class OrionNativeAd extends CMNativeAd {

    private com.cmcm.orion.picks.api.NativeAd2 orionAd;
    private String mPosid;
    private String mAdType;
    /**
     * Package-visible so OrionAdListener can report clicks; it may be null, and the listener
     * checks for that.
     */
    INativeReqeustCallBack callback;
    private final String placementId;

    public OrionNativeAd(com.cmcm.orion.picks.api.NativeAd2 ad, String posid, String sid,
            INativeReqeustCallBack callback, String sourceName) {
        this.orionAd = ad;
        this.mPosid = posid;
        this.placementId = sid;
        this.callback = callback;
        this.mAdType = sourceName;
        setPlacementId(placementId);
        setJuhePosid(mPosid);
        setReportRes(80);
        setReportPkgName("com.cmcm.ad");

        setTitle(ad.getTitle());
        setAdCoverImageUrl(ad.getSubtitle());
        setAdIconUrl(ad.getIconUrl());
        setAdCallToAction(ad.getButtonTxt());
        setAdBody(ad.getAdBody());
    }

    @Override
    public String getAdTypeName() {
        return mAdType;
    }

    @Override
    public void registerViewForInteraction(View view) {
        if (view != null) {
            // A new OrionAdListener is attached on every registration, replacing any earlier one.
            orionAd.adListener = new OrionAdListener(this);
            this.orionAd.registerViewForInteraction(view);
        }
    }

    @Override
    public void unregisterView() {
        this.orionAd.unregisterView();
    }

    @Override
    public Object getRawAd() {
        return orionAd;
    }

    @Override
    public boolean hasExpired() {
        // Expiry follows the com.cmcm.orion.picks.api.NativeAd2's own availability.
        return !orionAd.isAvailAble();
    }

}
