/*
 * Handles view.d.a.a events, the class returned by nk. On each one it calls mS on the adapter's
 * ajH and passes the adapter's CF with a new empty map to ajI.b.
 */
package com.facebook.ads.internal.adapters;

import java.util.HashMap;

final class ImpressionEventListener extends com.facebook.ads.internal.g.w {
    private y adapter;

    @Override
    public final Class<com.facebook.ads.internal.view.d.a.a> nk() {
        return com.facebook.ads.internal.view.d.a.a.class;
    }

    ImpressionEventListener(y adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void a(com.facebook.ads.internal.g.q adEvent) {
        // ajH and ajI are checked separately, so either call can happen without the other.
        if (this.adapter.ajH != null) {
            this.adapter.ajH.mS();
        }
        if (this.adapter.ajI != null) {
            this.adapter.ajI.b(this.adapter.CF, new HashMap<>());
        }
    }
}
