/*
 * Delivers an asynchronous load failure on the request's handler: it maps the server result
 * through buildLoadError, with the request's current timeout in the message, and passes the error
 * to onError.
 */
package com.elderix.sdk;

final class OnFailRunnable implements Runnable {
    private AdLoadHandler listener;
    private int resultError;

    OnFailRunnable(final AdLoadHandler listener, final int resultError) {
        this.listener = listener;
        this.resultError = resultError;
    }

    @Override
    public final void run() {
        this.listener.request.onError(AbstractAdRequest.buildLoadError(this.listener.request.placement, this.resultError, this.listener.request.timeout, this.listener.request.test));
    }
}
