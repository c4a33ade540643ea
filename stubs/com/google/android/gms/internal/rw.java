/*
 * Stand-in for the Mobile Ads SDK's rewarded-video initialisation listener (not served), as zzkg
 * calls it.
 */
package com.google.android.gms.internal;

public interface rw {
    void wp();

    void wq();
}
