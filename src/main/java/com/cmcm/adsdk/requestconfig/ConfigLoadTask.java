/*
 * Runnable that defers one configuration request, passing its stored position id and listener to
 * the loader's handleConfigRequest when run.
 */
package com.cmcm.adsdk.requestconfig;

final class ConfigLoadTask implements Runnable {
    private RequestConfigLoader loader;
    private ConfigLoadListener listener;
    private String posid;

    ConfigLoadTask(RequestConfigLoader loader, String posid, ConfigLoadListener listener) {
        this.loader = loader;
        this.posid = posid;
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.loader.handleConfigRequest(this.posid, this.listener);
    }
}
