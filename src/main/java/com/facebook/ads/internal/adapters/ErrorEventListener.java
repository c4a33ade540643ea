/*
 * Handles com.facebook.ads.internal.view.d.a.d events, the class returned by nk. On each one it
 * reports com.facebook.ads.g.aia to the adapter's ajH listener.
 */
package com.facebook.ads.internal.adapters;

final class ErrorEventListener extends com.facebook.ads.internal.g.w {
    private y adapter;

    @Override
    public final Class<com.facebook.ads.internal.view.d.a.d> nk() {
        return com.facebook.ads.internal.view.d.a.d.class;
    }

    ErrorEventListener(y adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void a(com.facebook.ads.internal.g.q adEvent) {
        // Nothing is reported while the adapter's ajH is unset.
        if (this.adapter.ajH != null) {
            this.adapter.ajH.b(com.facebook.ads.g.aia);
        }
    }
}
