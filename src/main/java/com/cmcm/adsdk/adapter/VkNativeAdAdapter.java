/*
 * Wraps a myTarget native ad as a CMNativeAd reported as "vk". The constructor leaves nativeAd
 * null, so it has to be assigned before registerViewForInteraction can bind a view.
 */
package com.cmcm.adsdk.adapter;

import android.content.Context;
import android.view.View;

import com.cmcm.adsdk.nativead.CMNativeAd;
import com.my.target.nativeads.NativeAd;

import java.util.Map;

public final class VkNativeAdAdapter extends CMNativeAd
        implements NativeAd.NativeAdListener {

    public NativeAd nativeAd;
    public int position;
    public Context context;
    public Map<String, Object> params;

    public VkNativeAdAdapter(Context context, Map params) {
        this.context = context;
        this.params = params;
    }

    @Override
    public String getAdTypeName() {
        return "vk";
    }

    @Override
    public void registerViewForInteraction(View adContainer) {
        // Binding is skipped when the ad or the container is missing, but the impression below is
        // still recorded.
        if (null != nativeAd && null != adContainer) {
            nativeAd.registerView(adContainer);
        }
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
