/*
 * Callback for an ad request: it receives the loaded ad data or a failure.
 */
package com.drarivik.screensavernew.business;

public interface AdRequestCallback {
    void onLoaded(AdData data);

    void onFailed();
}
