/*
 * Wraps a load error in a Runnable, so whoever posts it chooses the thread. Each run calls onError
 * with that error, and does nothing when the callback is null.
 */
package com.cmcm.orion.picks.impl;

import com.cmcm.orion.adsdk.InternalAdError;

/**
 * Hands a material load failure to the callback on the main thread.
 */
final class LoadFailureNotifier implements Runnable {
    private final PicksCallback callback;
    /**
     * Passed through as given. A null error reaches onError unchanged.
     */
    private final InternalAdError error;

    LoadFailureNotifier(PicksCallback callback, InternalAdError error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onError(error);
        }
    }
}
