/*
 * Stand-in for the Mobile Ads SDK's service registry (not served): ry() gives its UI-thread helper.
 */
package com.google.android.gms.ads.internal;

import com.google.android.gms.internal.zzlb;

public final class at {
    private static final zzlb UI = new zzlb();

    private at() {
    }

    public static zzlb ry() {
        return UI;
    }
}
