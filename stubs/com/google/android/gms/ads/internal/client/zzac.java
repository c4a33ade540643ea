/*
 * Stand-in for the Mobile Ads SDK's video lifecycle callbacks (not served); the video controller
 * only keeps them.
 */
package com.google.android.gms.ads.internal.client;

public interface zzac {
}
