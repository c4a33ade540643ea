/*
 * Callable that calls Bm() on the host's btl, then zq() on its executor and an.Ah(). After those
 * steps it throws IllegalStateException, so call() never yields a byte array.
 */
package com.google.android.gms.measurement.internal;

import java.util.concurrent.Callable;

final class ByteResultTask implements Callable<byte[]> {
    private zzy host;

    ByteResultTask(zzy host, EventParcel event, String origin) {
        this.host = host;
    }

    @Override
    public final byte[] call() {
        bu measurement = this.host.btl;
        measurement.Bm();
        zzw executor = this.host.btl.zD();
        executor.zq();
        an.Ah();
        throw new IllegalStateException("Unexpected call on client side");
    }
}
