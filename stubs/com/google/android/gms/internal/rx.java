/*
 * Stand-in for the Mobile Ads SDK's rewarded-video ad listener (not served), as zzkg calls it:
 * rewarded, opened, started, closed, left the app and loaded.
 */
package com.google.android.gms.internal;

import com.google.android.gms.ads.internal.reward.mediation.client.RewardItemParcel;

public interface rx {
    void c(RewardItemParcel reward);

    void oi();

    void oj();

    void ok();

    void wn();

    void ol();
}
