/*
 * Callback that takes a raw response body as a byte array.
 */
package com.cmcm.adsdk.requestconfig.request;

public interface ResponseListener {


    void onResponse(byte[] response);


}
