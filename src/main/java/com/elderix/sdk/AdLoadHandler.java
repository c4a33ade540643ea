/*
 * Receives the AdServer's asynchronous load result for one AbstractAdRequest and turns it into
 * that request's outcome. Both callbacks set failed to mark the load finished, report the result
 * through reportRequest, and post the view work or the error to the request's handler. When a
 * success arrives after the request was destroyed, it instead drops the ad, reports result 7 and
 * calls onError with 102 directly.
 */
package com.elderix.sdk;

import com.elderix.sdk.core.AdLoadListener;
import com.elderix.sdk.model.AdProfile;
import com.elderix.sdk.util.Logger;

final class AdLoadHandler implements AdLoadListener {
    final AbstractAdRequest request;

    AdLoadHandler(final AbstractAdRequest request) {
        this.request = request;
    }

    @Override
    public final void onSuccess(final AdProfile adData) {
        Logger.debug(this.request.tag, this.request + "loadAd on ready");
        this.request.failed = true;
        if (this.request.isDestroyed()) {
            Logger.debug(this.request.tag, this.request + " ad was be destoryed");
            this.request.adData = null;
            this.request.reportRequest(7, this.request.startTime, this.request.serialNo, this.request.appSession);
            this.request.onError(AbstractAdRequest.buildError(this.request.placement, 102, this.request.test));
        } else {
            this.request.adData = adData;
            this.request.handler.post(new OnReadyRunnable(this));
        }
    }

    @Override
    public final void onFailure(final int resultError) {
        this.request.failed = true;
        this.request.reportRequest(resultError, this.request.startTime, this.request.serialNo, this.request.appSession);
        Logger.debug(this.request.tag, this.request + "loadAd on failed , result: %d", resultError);
        this.request.adData = null;
        // Without a handler, the failure is reported but onError is not called.
        if (this.request.handler != null) {
            this.request.handler.post(new OnFailRunnable(this, resultError));
        }
    }
}
