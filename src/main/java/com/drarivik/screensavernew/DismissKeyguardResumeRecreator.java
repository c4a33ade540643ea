package com.drarivik.screensavernew;

/**
 * 用于Resume事件recreate自己
 * 
 */
final class DismissKeyguardResumeRecreator implements Runnable {

    /**
     * Posted from onResume after any earlier pause. The new instance begins with started and
     * paused both false.
     */
    private DismissKeyguardActivity activity;

    DismissKeyguardResumeRecreator(DismissKeyguardActivity activ) {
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
