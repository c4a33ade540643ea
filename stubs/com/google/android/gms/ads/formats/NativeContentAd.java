package com.google.android.gms.ads.formats;

/**
 * Stand-in for Google Mobile Ads' content native ad (see NativeAd).
 */
public abstract class NativeContentAd extends NativeAd {
}
