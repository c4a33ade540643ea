/*
 * Wraps a DU native ad as a CMNativeAd reported under the type name "bd". The constructor leaves
 * nativeAd null, so it has to be assigned before registration binds anything or unregisterView
 * releases it.
 */
package com.cmcm.adsdk.adapter;

import android.content.Context;
import android.view.View;

import com.cmcm.adsdk.nativead.CMNativeAd;
import com.duapps.ad.DuNativeAd;

import java.util.Map;

public final class DuNativeAdAdapter extends CMNativeAd {

    public DuNativeAd nativeAd;
    public Context context;
    public Map<String, Object> params;


    public DuNativeAdAdapter(Context context, Map params) {
        this.context = context;
        this.params = params;

    }

    @Override
    public String getAdTypeName() {
        return "bd";
    }

    @Override
    public void registerViewForInteraction(View adContainer) {
        // The view is bound only when the ad, its real source and the container all exist. The
        // callback attached afterwards ignores every notification.
        if (null != nativeAd && nativeAd.getRealSource() != null
                && adContainer != null) {
            nativeAd.getRealSource().registerViewForInteraction(adContainer);
            nativeAd.getRealSource().setMobulaAdListener(new DuAdDataCallbackImpl());
        }
        // Recorded as an impression even when binding was skipped.
        recordImpression();
    }

    @Override
    public void unregisterView() {
        if (null != nativeAd) {
            nativeAd.unregisterView();
        }
    }

    @Override
    public Object getAdData() {
        return nativeAd;
    }


}
