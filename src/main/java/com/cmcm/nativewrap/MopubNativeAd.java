/*
 * Wraps a MoPub NativeResponse as a CMNativeAd, copying its title, images, call to action and text
 * into the base fields at construction. Once a view is registered, impressions and clicks are
 * forwarded to the response. registerViewForInteraction records the impression and installs this
 * object as the click and touch listener. onClick passes the click to the response and then to any
 * inner click listener. Age since construction decides expiry, which the loaders' caches use to
 * drop old ads.
 */
package com.cmcm.nativewrap;

import android.view.MotionEvent;
import android.view.View;

import com.cmcm.adsdk.nativead.CMNativeAd;
import com.mopub.nativeads.NativeResponse;

public final class MopubNativeAd extends CMNativeAd implements
        View.OnClickListener, View.OnTouchListener {

    private NativeResponse nativeResponse;
    private String mPosid;
    private String placementId;
    private View adView;
    /**
     * Construction time in milliseconds, which starts the expiry window.
     */
    private long mCreateTime;

    public MopubNativeAd(NativeResponse nativeResponse, String posid,
            String sid) {
        mCreateTime = System.currentTimeMillis();
        this.nativeResponse = nativeResponse;
        this.mPosid = posid;
        this.placementId = sid;
        // With a null response the base fields are left unset.
        if (nativeResponse != null) {
            // 把有用的东西取出来
            setPlacementId(this.placementId);
            setJuhePosid(mPosid);
            setReportRes(3003);
            setReportPkgName("com.mopub.native");

            setTitle(nativeResponse.getTitle());
            setAdCoverImageUrl(nativeResponse.getMainImageUrl());
            setAdIconUrl(nativeResponse.getIconImageUrl());
            setAdCallToAction(nativeResponse.getCallToAction());
            setAdBody(nativeResponse.getText());
            // mopub无该属性，使用bodytext替换
            setAdSocialContext(nativeResponse.getText());
        }
    }

    @Override
    public String getAdTypeName() {
        return "mp";
    }

    @Override
    public void registerViewForInteraction(View view) {
        if (view != null) {
            // Each registration fires both MoPub's impression tracking and the base class's
            // recordImpression.
            nativeResponse.recordImpression(view);
            this.adView = view;
            recordImpression();
            // This object acts as both the click listener and the touch listener for the view.
            addClickListener(this.adView, this, this);
        }
    }

    @Override
    public void unregisterView() {
        // clearClickListener runs even when no view was registered, in which case it receives
        // null.
        clearClickListener(adView);
        if (adView != null) {
            adView = null;
        }

    }

    @Override
    public Object getRawAd() {
        return nativeResponse;
    }

    @Override
    public void onClick(View view) {
        // After unregisterView, clicks skip MoPub's click handling but still reach the inner
        // listener.
        if (adView != null) {
            nativeResponse.handleClick(adView);
        }
        if (mInnerClickListener != null) {
            mInnerClickListener.onInnerClick();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false leaves touch events unconsumed, so the view's own click handling still
        // calls onClick.
        return false;
    }

    @Override
    public boolean hasExpired() {
        // expires six hours after creation
        if ((System.currentTimeMillis() - mCreateTime) > 21600000L) {
            // 21600000 ms is 6 × 60 × 60 × 1000. An ad aged 21600001 ms is expired, and one aged
            // exactly 21600000 ms is not.
            return true;
        }
        return false;
    }
}
