/*
 * Stand-in for the Mobile Ads SDK's failure of an ad-click URL conversion (not served).
 */
package com.google.android.gms.internal;

public final class zzaw extends Exception {
}
