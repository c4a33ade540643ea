/*
 * Stand-in for the binder base of the Mobile Ads SDK's video controller (not served): the calls a
 * video controller answers.
 */
package com.google.android.gms.ads.internal.client;

import android.os.Binder;

public abstract class zzab$zza extends Binder {
    public abstract void a(zzac lifecycleCallbacks);

    public abstract void af(boolean mute);

    public abstract boolean isMuted();

    public abstract int oU();

    public abstract float oV();

    public abstract float oW();

    public abstract float oX();

    public abstract void pause();

    public abstract void play();
}
