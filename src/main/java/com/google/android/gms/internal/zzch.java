/*
 * Implements the zzcj binder methods by unwrapping zzd arguments with zze.o and delegating to aUS,
 * aUT and aUU, all built in the constructor. d() stores advertising-id info in aUU and sets aUV.
 * The next a(zzd, byte[]) call then combines aUS's string with aUU's through ba.A and clears the
 * flag. URI conversions that throw zzaw return null.
 */
package com.google.android.gms.internal;

import android.content.Context;
import android.net.Uri;
import android.view.MotionEvent;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.dynamic.zzd;
import com.google.android.gms.dynamic.zze;

@qq
public final class zzch extends zzcj$zza {
    private final ba aUU;
    private final bq aUT;
    /**
     * Set by d() and consumed by the next a(zzd, byte[]), so one stored id affects a single
     * result.
     */
    private boolean aUV;
    private final bp aUS;

    public zzch(String str, Context context, boolean flag) {
        this.aUV = false;
        this.aUS = bp.a(str, context, false);
        this.aUT = new bq(this.aUS);
        this.aUU = ba.bV(context);
    }

    @Override
    public final void C(String first, String second) {
        bq uriProcessor = this.aUT;
        uriProcessor.aTw = first;
        uriProcessor.aTx = second;
    }

    @Override
    public final void dK(String csv) {
        // String.split drops trailing empty fields, so "a,b,," yields [a, b].
        this.aUT.aTz = csv.split(",");
    }

    @Override
    public final String r(zzd contextWrapper) {
        return a(contextWrapper, (byte[]) null);
    }

    @Override
    public final String a(zzd contextWrapper, byte[] bytes) {
        Context context = (Context) zze.o(contextWrapper);
        String signal = this.aUS.a(context, bytes);
        // Equivalent to aUU != null && aUV.
        if (!(this.aUU == null || !this.aUV)) {
            signal = ba.A(signal, this.aUU.a(context, bytes));
            this.aUV = false;
        }
        return signal;
    }

    @Override
    public final String b(zzd contextWrapper, String str) {
        return this.aUS.a((Context) zze.o(contextWrapper), str, null);
    }

    @Override
    public final void s(zzd eventWrapper) {
        this.aUT.p((MotionEvent) zze.o(eventWrapper));
    }

    @Override
    public final zzd a(zzd uriWrapper, zzd contextWrapper) {
        return a(uriWrapper, contextWrapper, true);
    }

    @Override
    public final zzd b(zzd uriWrapper, zzd contextWrapper) {
        return a(uriWrapper, contextWrapper, false);
    }

    /**
     * Shared by a(...) and b(...). When full is true, aUT's five-argument a is used; otherwise the
     * three-argument one. A zzaw leaves the result null, which onTransact writes back as a null
     * binder.
     */
    private zzd a(zzd uriWrapper, zzd contextWrapper, boolean full) {
        zzd result = null;
        try {
            Uri uri = (Uri) zze.o(uriWrapper);
            Context context = (Context) zze.o(contextWrapper);
            result = zze.ah(full ? this.aUT.a(uri, context, null, false, null) : this.aUT.a(uri, context, null));
        } catch (zzaw e) {
            // a failed conversion yields null
        }
        return result;
    }

    @Override
    public final boolean p(zzd uriWrapper) {
        return this.aUT.g((Uri) zze.o(uriWrapper));
    }

    @Override
    public final boolean q(zzd uriWrapper) {
        return this.aUT.i((Uri) zze.o(uriWrapper));
    }

    /**
     * Returns false without storing anything when aUU is null.
     */
    @Override
    public final boolean d(String advertisingId, boolean limitAdTracking) {
        if (this.aUU == null) {
            return false;
        }
        AdvertisingIdClient.Info info = new AdvertisingIdClient.Info(advertisingId, limitAdTracking);
        this.aUU.aSF = info;
        this.aUV = true;
        return true;
    }

    @Override
    public final String uK() {
        // onTransact code 1 writes this string back.
        return "ms";
    }
}
