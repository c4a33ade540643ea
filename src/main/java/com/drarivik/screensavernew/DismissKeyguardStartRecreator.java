package com.drarivik.screensavernew;

/**
 * 用于Start事件recreate自己
 * 
 */
final class DismissKeyguardStartRecreator implements Runnable {

    /**
     * Posted when onStart runs again with no pause in between. recreate reruns onCreate, including
     * its delayed finish.
     */
    private DismissKeyguardActivity activity;

    DismissKeyguardStartRecreator(DismissKeyguardActivity activ) {
        activity = activ;
    }

    @Override
    public final void run() {
        /**
         * After this method completes, this activity will be recreated.
         */
        activity.recreate();
    }
}
