/*
 * Forwards callbacks from a com.facebook.ads.a.a source to the host's ajP listener. On bh it
 * stores the config's ajZ on the host and registers the config in j.ajN under host.b.
 */
package com.facebook.ads.internal.adapters;

import android.view.View;

final class AdListenerBridge implements com.facebook.ads.a.a {
    private ag config;
    private j host;

    AdListenerBridge(j host, ag config) {
        this.host = host;
        this.config = config;
    }

    @Override
    public final void a(at loadedAd) {
        // j.access$900 runs on the host even when ajP is null; only the listener call is guarded.
        j.access$900(this.host);
        if (this.host.ajP != null) {
            this.host.ajP.a(this.host);
        }
    }

    @Override
    public final void b(com.facebook.ads.g error) {
        ag config = this.config;
        if (config.ajW != null) {
            config.ajW.finish();
        }
        this.host.ajP.a(this.host, error);
    }

    @Override
    public final void bh(View view) {
        this.host.ajR = this.config.ajZ;
        j.ajN.put(this.host.b, this.config);
    }

    @Override
    public final void mS() {
        this.host.ajP.cA("");
    }

    @Override
    public final void mU() {
    }

    @Override
    public final void mT() {
        this.host.ajP.mY();
    }
}
