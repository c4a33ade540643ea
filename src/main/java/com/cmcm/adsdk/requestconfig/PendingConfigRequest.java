/*
 * Holds one queued config request: the key it asks for and the listener to answer.
 */
package com.cmcm.adsdk.requestconfig;

final class PendingConfigRequest {
    String key;
    ConfigLoadListener listener;

    PendingConfigRequest(String key, ConfigLoadListener listener) {
        this.key = key;
        this.listener = listener;
    }
}
