/*
 * Connection listener built by zw.connect(). On success it calls the client's a(null, empty set)
 * unless sM() is true. On failure it looks up this key's zw in the manager's bqd map and passes
 * the result to its a(ConnectionResult).
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.ConnectionResult;

import java.util.Collections;

final class zx implements com.google.android.gms.common.internal.l {
    private zzrh bqm;
    private final com.google.android.gms.common.api.j aIn;
    private final yf<?> aIk;

    public zx(zzrh googleApiManager, com.google.android.gms.common.api.j client, yf apiKey) {
        this.bqm = googleApiManager;
        this.aIn = client;
        this.aIk = apiKey;
    }

    @Override
    public final void d(ConnectionResult connectionResult) {
        if (connectionResult.isSuccess()) {
            if (!this.aIn.sM()) {
                this.aIn.a(null, Collections.emptySet());
            }
            return;
        }
        ((zw) this.bqm.bqd.get(this.aIk)).a(connectionResult);
    }
}
