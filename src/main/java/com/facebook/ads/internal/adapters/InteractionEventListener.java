/*
 * Handles view.d.a.b events, the class returned by nk. It forwards each one as an mU call to the
 * adapter's ajH and does nothing while ajH is null.
 */
package com.facebook.ads.internal.adapters;

final class InteractionEventListener extends com.facebook.ads.internal.g.w {
    private y adapter;

    @Override
    public final Class<com.facebook.ads.internal.view.d.a.b> nk() {
        return com.facebook.ads.internal.view.d.a.b.class;
    }

    InteractionEventListener(y adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void a(com.facebook.ads.internal.g.q adEvent) {
        if (this.adapter.ajH != null) {
            this.adapter.ajH.mU();
        }
    }
}
