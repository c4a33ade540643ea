/*
 * Base of the mediation's NativeAd2 ads. Subclasses fill the display fields through the setters
 * and the report fields (position, result code, package, placement) when an ad is built.
 * recordImpression and recordClick send those fields to the ReportHelper reporter. The click
 * helpers attach or clear listeners across a whole view tree. Expiry is measured from construction
 * using cacheTime, which setCacheTime can replace only with a positive value.
 */
package com.cmcm.adsdk.nativead;

import android.view.View;
import android.view.ViewGroup;

import com.cmcm.ads.api.ImpressionListener;
import com.cmcm.ads.api.InnerClickListener;
import com.cmcm.ads.api.NativeAd2;

/**
 * Base of the mediation's native ads: the texts and images a card shows, the report fields, and
 * the cache time after which the ad has expired (one hour unless set).
 */
public abstract class CMNativeAd implements NativeAd2 {
    private String title;
    private String adBody;
    private String adIconUrl;
    private String adCoverImageUrl;
    private String adCallToAction;
    private String adSocialContext;
    private double adStarRate;
    protected String mReportPkgName;
    private int reportRes;
    private String placementId;
    private String juhePosid;
    /**
     * Milliseconds, one hour by default; see setCacheTime for which values replace it.
     */
    private long cacheTime = 3600000L;
    private final long createTime = System.currentTimeMillis();
    private boolean reUseAd;
    /**
     * Guards the show report so it is sent once per ad object, however often the ad is shown.
     */
    private boolean impressionRecorded;
    public InnerClickListener mInnerClickListener;
    private ImpressionListener impressionListener;

    /**
     * Reports the first impression and tells the impression listener.
     */
    public void recordImpression() {
        // The first call sends the show report. Later calls skip it but still reach the impression
        // listener below, which therefore hears every call.
        if (!impressionRecorded) {
            impressionRecorded = true;
            ReportHelper.getInstance().reportShow(juhePosid, reportRes, mReportPkgName, getAdData(), placementId, null);
        }
        if (impressionListener != null) {
            impressionListener.onImpression();
        }
    }

    public void recordClick() {
        ReportHelper.getInstance().reportClick(juhePosid, reportRes, mReportPkgName, getAdData(), placementId);
    }

    /**
     * Sets the click and touch listeners on the view and every view inside it.
     */
    protected static void addClickListener(View view, View.OnClickListener click, View.OnTouchListener touch) {
        // A null view is ignored, which also ends the recursion for a missing child.
        if (view == null) {
            return;
        }
        view.setOnClickListener(click);
        view.setOnTouchListener(touch);
        // Children get the same listeners, so a tap anywhere inside the ad view reaches click, not
        // only a tap on the root.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                addClickListener(group.getChildAt(i), click, touch);
            }
        }
    }

    protected static void clearClickListener(View view) {
        // Walks the same tree with null listeners, removing what addClickListener set on the root
        // and every child.
        addClickListener(view, null, null);
    }

    @Override
    public boolean hasExpired() {
        // Same rule as NativeAdBase: the ad counts as expired only once more than cacheTime
        // milliseconds have passed since construction.
        return System.currentTimeMillis() - createTime > cacheTime;
    }

    @Override
    public void setReUseAd() {
        reUseAd = true;
    }

    public boolean isReUseAd() {
        return reUseAd;
    }

    @Override
    public Object getAdData() {
        // Unless a subclass overrides getRawAd, the reports carry this wrapper object as the ad
        // data.
        return getRawAd();
    }

    @Override
    public Object getRawAd() {
        return this;
    }

    @Override
    public void setImpressionListener(ImpressionListener listener) {
        impressionListener = listener;
    }

    @Override
    public void setInnerClickListener(InnerClickListener listener) {
        mInnerClickListener = listener;
    }

    @Override
    public String getAdTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getAdBody() {
        return adBody;
    }

    public void setAdBody(String adBody) {
        this.adBody = adBody;
    }

    @Override
    public String getAdIconUrl() {
        return adIconUrl;
    }

    public void setAdIconUrl(String url) {
        this.adIconUrl = url;
    }

    @Override
    public String getAdCoverImageUrl() {
        return adCoverImageUrl;
    }

    public void setAdCoverImageUrl(String url) {
        this.adCoverImageUrl = url;
    }

    @Override
    public String getAdCallToAction() {
        return adCallToAction;
    }

    public void setAdCallToAction(String text) {
        this.adCallToAction = text;
    }

    @Override
    public String getAdSocialContext() {
        return adSocialContext;
    }

    public void setAdSocialContext(String text) {
        this.adSocialContext = text;
    }

    @Override
    public double getAdStarRating() {
        return adStarRate;
    }

    public void setAdStarRate(double rate) {
        this.adStarRate = rate;
    }

    public void setReportPkgName(String pkgName) {
        this.mReportPkgName = pkgName;
    }

    public void setReportRes(int res) {
        this.reportRes = res;
    }

    public void setReportRes(Integer res) {
        // A null result code is stored as 0 rather than failing on unboxing.
        this.reportRes = res != null ? res : 0;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setJuhePosid(String posid) {
        this.juhePosid = posid;
    }

    public String getJuhePosid() {
        return juhePosid;
    }

    public void setCacheTime(Long time) {
        // Null, zero and negative values keep the current cache time. For example,
        // setCacheTime(0L) leaves one hour, while 60000L gives one minute.
        if (time != null && time > 0) {
            this.cacheTime = time;
        }
    }
}
