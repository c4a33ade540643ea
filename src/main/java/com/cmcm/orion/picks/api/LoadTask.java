/*
 * Runnable the host hands to AsyncRunner; it calls load on the host's lazily built loader.
 */
package com.cmcm.orion.picks.api;

final class LoadTask implements Runnable {
    private NativeAd2 host;

    LoadTask(NativeAd2 nativeAd) {
        this.host = nativeAd;
    }

    @Override
    public final void run() {
        this.host.getLoader().load();
    }
}
