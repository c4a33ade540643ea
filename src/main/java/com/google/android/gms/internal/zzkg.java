/*
 * Forwards rewarded-video mediation callbacks from the binder stub it extends to one of three
 * listeners, chosen by which callback arrives. Most events go to bjC, the listener given to the
 * constructor. b and f go to bjB, and c and g go to bjq. Those two fields are not set in this
 * class, so they stay null until assigned. Each method checks its target for null first and drops
 * the event when it is unset.
 */
package com.google.android.gms.internal;

import com.google.android.gms.ads.internal.reward.mediation.client.RewardItemParcel;
import com.google.android.gms.ads.internal.reward.mediation.client.zza$zza;
import com.google.android.gms.dynamic.zze;

@qq
public class zzkg extends zza$zza {
    /**
     * Volatile so that a listener assigned on one thread is seen by the thread that delivers the
     * callbacks.
     */
    private volatile rx bjC;
    volatile rw bjB;
    volatile ry bjq;

    public zzkg(rx rewardedVideoListener) {
        this.bjC = rewardedVideoListener;
    }

    @Override
    public final void a(com.google.android.gms.dynamic.zzd rewardedVideoAdForwarder, RewardItemParcel rewardItemParcel) {
        if (this.bjC != null) {
            this.bjC.c(rewardItemParcel);
        }
    }

    @Override
    public final void b(com.google.android.gms.dynamic.zzd rewardedVideoAdForwarder, int i) {
        // The int argument is not passed on; wq takes no parameters.
        if (this.bjB != null) {
            this.bjB.wq();
        }
    }

    @Override
    public final void c(com.google.android.gms.dynamic.zzd rewardedVideoAdForwarder, int errorCode) {
        if (this.bjq != null) {
            ry listener = this.bjq;
            zze.o(rewardedVideoAdForwarder).getClass().getName();
            listener.cK(errorCode);
        }
    }

    @Override
    public final void f(com.google.android.gms.dynamic.zzd rewardedVideoAdForwarder) {
        if (this.bjB != null) {
            this.bjB.wp();
        }
    }

    @Override
    public final void g(com.google.android.gms.dynamic.zzd rewardedVideoAdForwarder) {
        if (this.bjq != null) {
            // Passes only the class name of the object unwrapped from the forwarder, not the
            // object itself.
            this.bjq.er(zze.o(rewardedVideoAdForwarder).getClass().getName());
        }
    }

    @Override
    public final void h(com.google.android.gms.dynamic.zzd rewardedVideoAdForwarder) {
        if (this.bjC != null) {
            this.bjC.oi();
        }
    }

    @Override
    public final void i(com.google.android.gms.dynamic.zzd rewardedVideoAdForwarder) {
        if (this.bjC != null) {
            this.bjC.oj();
        }
    }

    @Override
    public final void j(com.google.android.gms.dynamic.zzd rewardedVideoAdForwarder) {
        if (this.bjC != null) {
            this.bjC.ok();
        }
    }

    @Override
    public final void k(com.google.android.gms.dynamic.zzd rewardedVideoAdForwarder) {
        if (this.bjC != null) {
            this.bjC.wn();
        }
    }

    @Override
    public final void l(com.google.android.gms.dynamic.zzd rewardedVideoAdForwarder) {
        if (this.bjC != null) {
            this.bjC.ol();
        }
    }
}
