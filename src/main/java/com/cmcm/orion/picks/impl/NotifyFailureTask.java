/*
 * Delivers one failure code to one callback through onFailed. PicksManager.notifyFailure posts it
 * to the main thread, and it does nothing when the callback is null.
 */
package com.cmcm.orion.picks.impl;

final class NotifyFailureTask implements Runnable {
    private PicksCallback callback;
    private int errorCode;

    NotifyFailureTask(PicksCallback picksCallback, int i) {
        this.callback = picksCallback;
        this.errorCode = i;
    }

    @Override
    public final void run() {
        if (this.callback != null) {
            this.callback.onFailed(this.errorCode);
        }
    }
}
