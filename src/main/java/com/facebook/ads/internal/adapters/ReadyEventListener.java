/*
 * Handles view.d.a.l events, the class returned by nk. When the adapter's ajH is set, it runs
 * y.access$900 on the adapter and then passes the adapter to ajH.a.
 */
package com.facebook.ads.internal.adapters;

final class ReadyEventListener extends com.facebook.ads.internal.g.w {
    private y adapter;

    @Override
    public final Class<com.facebook.ads.internal.view.d.a.l> nk() {
        return com.facebook.ads.internal.view.d.a.l.class;
    }

    ReadyEventListener(y adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void a(com.facebook.ads.internal.g.q adEvent) {
        if (this.adapter.ajH != null) {
            // access$900 is skipped along with the callback when ajH is null.
            y.access$900(this.adapter);
            this.adapter.ajH.a(this.adapter);
        }
    }
}
