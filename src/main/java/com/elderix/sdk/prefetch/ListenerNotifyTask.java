/*
 * Posted to the manager's handler once a downloaded profile is fully ready, so setCompleted with
 * reused false runs there; errors are only logged.
 */
package com.elderix.sdk.prefetch;

import com.elderix.sdk.util.Logger;

final class ListenerNotifyTask implements Runnable {
    private ProfileDownloadListener listener;

    ListenerNotifyTask(ProfileDownloadListener l) {
        listener = l;
    }

    @Override
    public final void run() {
        try {
            listener.callback.setCompleted(listener.unit, false);
        } catch (Throwable ex) {
            Logger.error(ex);
        }
    }
}
