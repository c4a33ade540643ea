/*
 * Wraps a delegate native ad. It copies the delegate's display fields once and forwards binding,
 * clicks, expiry and data calls to it. Report settings come from an extras map. When the delegate
 * reports a show, the wrapper sends a show report with a duplicate-status flag and then notifies
 * its own show listener. Clicks reach the constructor's listener first and the later-set listener
 * second.
 */
package com.cmcm.adsdk.base;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.cmcm.adsdk.nativead.ReportHelper;

import java.util.HashMap;
import java.util.Map;

public final class NativeAdImpl extends NativeAdBase implements View.OnClickListener, View.OnTouchListener, AdClickListener, AdShowListener,
        Comparable {
    private final int INVALID_CLICK_THRESHOLD = 1;

    private NativeAdBase adDelegate;

    /**
     * Counts bindView calls, not clicks; buildReportParams compares it with the threshold.
     */
    private int clickCount;

    private int reportResult;
    private String reportPkgName;
    private String placementId;

    private String adTypeName;
    private String posId;

    public int sortOrder;

    @Override
    public int compareTo(Object other) {
        NativeAdImpl another = (NativeAdImpl) other;
        // Sorts ascending by sortOrder: 2 against 5 gives -3, so the order-2 ad comes first; a
        // null argument compares as equal.
        return (another != null) ? this.sortOrder - another.sortOrder : 0;
    }

    public NativeAdImpl(AdClickListener listener, Map<String, Object> extras, NativeAdBase delegateAd) {
        adDelegate = delegateAd;
        primaryListener = listener;
        clickCount = 0;

        // Each extras key is optional, but a present key must hold the matching boxed type, or the
        // cast throws; the cache time is set on both the delegate and this wrapper.
        if (extras.containsKey("cache_time")) {
            adDelegate.mCacheTime = (Long) extras.get("cache_time");
            mCacheTime = (Long) extras.get("cache_time");
        }

        if (extras.containsKey("juhe_posid")) {
            posId = (String) extras.get("juhe_posid");
        }
        if (extras.containsKey("rcv_report_res")) {
            reportResult = (Integer) extras.get("rcv_report_res");
        }
        if (extras.containsKey("report_pkg_name")) {
            reportPkgName = (String) extras.get("report_pkg_name");
        }
        if (extras.containsKey("placementid")) {
            placementId = (String) extras.get("placementid");
        }
        if (extras.containsKey("ad_type_name")) {
            adTypeName = (String) extras.get("ad_type_name");
        }

        if (extras.containsKey("is_orion_ad")) {
            boolean isOrionAd = (Boolean) extras.get("is_orion_ad");
        }

        // Display fields are copied once, so later reassignments on the delegate do not show here.
        mTitle = delegateAd.mTitle;
        mMainImageUrl = delegateAd.mMainImageUrl;
        mIconImageUrl = delegateAd.mIconImageUrl;
        mAdSocialContext  = delegateAd.mAdSocialContext;
        mCallToAction = delegateAd.mCallToAction;
        mAdDescription = delegateAd.mAdDescription;
        mAdStartRate = delegateAd.mAdStartRate;
        mAdChoicesIconUrl = delegateAd.mAdChoicesIconUrl;
        mIsPriority = delegateAd.mIsPriority;
        mExtPicks = delegateAd.mExtPicks;
        mAdFlag = delegateAd.hasAdFlag();
        mSource = delegateAd.getSource();
        mAdType = delegateAd.mAdType;

        // Makes the delegate's shows flow into onShown and from there into the show report.
        adDelegate.setShowListener(this);

    }

    @Override
    public boolean hasAdFlag() {
        return adDelegate.hasAdFlag();
    }

    @Override
    public String getAdTypeName() {
        // A type name supplied in extras overrides the delegate's own.
        if (!TextUtils.isEmpty(adTypeName)) {
            return adTypeName;
        }
        return adDelegate.getAdTypeName();
    }

    @Override
    public boolean bindView(View view) {
        clickCount++;
        mBindState = null;
        // Detaches the delegate from any earlier view before binding the new one; the click
        // listener is set only after binding.
        adDelegate.unregisterView();

        adDelegate.bindView(view);

        adDelegate.setClickListener(this);
        return true;
    }

    @Override
    public String getSource() {
        return adDelegate.getSource();
    }

    @Override
    public Object getAdData() {
        return adDelegate.getAdData();
    }

    @Override
    public void handleClick() {

        // The delegate handles the click first, then both listeners are told.
        adDelegate.handleClick();

        onAdClick(this);

        return;
    }

    @Override
    public boolean hasExpired() {
        return adDelegate.hasExpired();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onClick(View v) {
        handleClick();
    }

    @Override
    public void onAdClick(AdInfo ad) {
        if (primaryListener != null) {
            primaryListener.onAdClick(NativeAdImpl.this);
        }
        if (clickListener != null) {
            clickListener.onAdClick(NativeAdImpl.this);
        }
    }

    @Override
    public void onShown() {
        // Show reports are never marked as bids, so their status depends only on the bind count.
        Map<String, String> extras = buildReportParams(false, null);
        ReportHelper.getInstance().reportShow(posId, reportResult, reportPkgName, adDelegate.getAdData(),
                placementId, extras);
        if (mShowListener != null) {
            mShowListener.onShown();
        }
    }

    public Map<String, String> buildReportParams(boolean isBid, Map<String, String> extras) {
        // Example: after one bind the count is 1, not above the threshold, so the status stays
        // "1"; a second bind makes it 2 and the status "3". Bid reports always use "1".
        String dupleStatus = "1";
        if (!isBid && clickCount > INVALID_CLICK_THRESHOLD) {
            dupleStatus = "3";
        }

        // A supplied map is changed in place and returned; a null map is replaced by a new one.
        if (extras == null) {
            extras = new HashMap<String, String>();
        }

        extras.put("duple_status", dupleStatus);

        return extras;
    }

    @Override
    public void setClickListener(AdClickListener listener) {
        clickListener = listener;
    }

    /**
     * Set through setClickListener and notified after the constructor's listener.
     */
    private AdClickListener clickListener  = null;
    private AdClickListener primaryListener = null;
}
