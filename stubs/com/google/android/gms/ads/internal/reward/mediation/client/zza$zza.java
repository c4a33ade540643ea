/*
 * Stand-in for the binder base of the Mobile Ads SDK's rewarded-video mediation listener (not
 * served): the events an adapter reports about a rewarded video, each with the wrapped adapter.
 */
package com.google.android.gms.ads.internal.reward.mediation.client;

import android.os.Binder;

import com.google.android.gms.dynamic.zzd;

public abstract class zza$zza extends Binder {
    public abstract void a(zzd adapter, RewardItemParcel reward);

    public abstract void b(zzd adapter, int errorCode);

    public abstract void c(zzd adapter, int errorCode);

    public abstract void f(zzd adapter);

    public abstract void g(zzd adapter);

    public abstract void h(zzd adapter);

    public abstract void i(zzd adapter);

    public abstract void j(zzd adapter);

    public abstract void k(zzd adapter);

    public abstract void l(zzd adapter);
}
