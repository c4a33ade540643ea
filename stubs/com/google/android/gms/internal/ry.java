/*
 * Stand-in for the Mobile Ads SDK's rewarded-video load listener (not served), as zzkg calls it:
 * the adapter's class name when it loaded, the error code when it failed.
 */
package com.google.android.gms.internal;

public interface ry {
    void er(String adapterClassName);

    void cK(int errorCode);
}
