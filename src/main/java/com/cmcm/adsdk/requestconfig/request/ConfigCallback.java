/*
 * Receives a config request's outcome: the response text, or a bare failure.
 */
package com.cmcm.adsdk.requestconfig.request;

public interface ConfigCallback {

    public void onSuccess(String response);

    public void onFailure();

}
