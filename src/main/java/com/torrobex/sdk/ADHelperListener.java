/*
 * Callbacks for a loaded ad with its token and request info, or a failure.
 */
package com.torrobex.sdk;

public interface ADHelperListener {
    public void onADLoaded(String token, Object objReady, RequestInfo requestInfo);
    public void onFailed(Object obj, int failureTtime);
}
