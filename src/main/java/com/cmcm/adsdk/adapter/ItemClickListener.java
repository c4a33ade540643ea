/*
 * Declares the abstract native ad base that carries a NativeAdCallback for subclasses to use.
 */
package com.cmcm.adsdk.adapter;

import com.cmcm.adsdk.nativead.CMNativeAd;

/**
 * Base of an AdMob native ad: the callback its AdmobNativeAdListener reports failures and
 * clicks to.
 */
public abstract class ItemClickListener extends CMNativeAd {
    public NativeAdCallback nativeAdCallback;
}
