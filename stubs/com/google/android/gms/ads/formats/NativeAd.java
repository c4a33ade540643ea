package com.google.android.gms.ads.formats;

/**
 * Stand-in for Google Mobile Ads' native ad base type (not served on Maven Central). No ad is ever
 * loaded through the stand-ins, so no instance exists at run time.
 */
public abstract class NativeAd {
}
