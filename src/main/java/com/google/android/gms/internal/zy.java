/*
 * Connectionless client that reports the googleApi's looper and forwards each submitted call to
 * googleApi.a with 1 as the first argument. Its superclass gets the unsupported-method message.
 */
package com.google.android.gms.internal;

import android.os.Looper;

public final class zy<O extends com.google.android.gms.common.api.b> extends yy {
    private final com.google.android.gms.common.api.w<O> bqn;

    public zy(com.google.android.gms.common.api.w<O> googleApi) {
        super("Method is not supported by connectionless client. APIs supporting connectionless client must not call this method.");
        this.bqn = googleApi;
    }

    @Override
    public final Looper getLooper() {
        return this.bqn.aHY;
    }

    @Override
    public final <A extends com.google.android.gms.common.api.g, T extends yk<? extends com.google.android.gms.common.api.u, A>> T a(T t) {
        return this.bqn.a(1, t);
    }
}
