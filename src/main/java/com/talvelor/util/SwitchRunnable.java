/*
 * Logs, then calls onSwitchAction on its detector's listener, which is read at run time; a null
 * listener throws.
 */
package com.talvelor.util;

final class SwitchRunnable implements Runnable {
    private AdSwitchDetector owner;

    SwitchRunnable(AdSwitchDetector adSwitchDetector) {
        this.owner = adSwitchDetector;
    }

    @Override
    public final void run() {
        Logger.logVerbose("KAdSwitchDetect", " mRunnableAd switch onAction");
        owner.listener.onSwitchAction();
    }
}
