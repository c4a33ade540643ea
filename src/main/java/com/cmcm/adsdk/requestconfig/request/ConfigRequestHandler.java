/*
 * Lazily created single handler that turns raw response bytes into a ConfigCallback call. Non-null
 * bytes become a String passed to onSuccess, and null bytes trigger onFailure.
 */
package com.cmcm.adsdk.requestconfig.request;

public final class ConfigRequestHandler implements ResponseListener {

    /**
     * While this is null, every response is dropped without any callback.
     */
    public ConfigCallback callback;
    private static ConfigRequestHandler instance;

    private ConfigRequestHandler() {}

    public static synchronized ConfigRequestHandler getInstance() {
        if (instance == null) {
            instance = new ConfigRequestHandler();
        }
        return instance;
    }

    @Override
    public final void onResponse(byte[] response) {
        if (callback != null) {
            if (response != null) {
                // new String(byte[]) decodes with the platform default charset.
                callback.onSuccess(new String(response));
            } else {
                callback.onFailure();
            }
        }
    }

}
