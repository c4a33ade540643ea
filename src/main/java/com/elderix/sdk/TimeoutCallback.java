/*
 * Task queued on the SdkManager when a load fails because the SDK is not initialized and timeout
 * is 0. It reports result 16 using the request's start time, serial number and session as they are
 * when it executes.
 */
package com.elderix.sdk;

import com.elderix.sdk.callback.Task;

final class TimeoutCallback implements Task {
    private AbstractAdRequest request;

    TimeoutCallback(final AbstractAdRequest request) {
        this.request = request;
    }

    @Override
    public final void execute() {
        this.request.reportRequest(16, this.request.startTime, this.request.serialNo, this.request.appSession);
    }
}
