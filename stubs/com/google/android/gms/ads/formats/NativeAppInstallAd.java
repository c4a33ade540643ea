package com.google.android.gms.ads.formats;

/**
 * Stand-in for Google Mobile Ads' app-install native ad (see NativeAd).
 */
public abstract class NativeAppInstallAd extends NativeAd {
}
