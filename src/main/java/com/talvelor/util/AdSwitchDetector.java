/*
 * Holds the SwitchListener that a SwitchRunnable built for this detector calls when it runs.
 */
package com.talvelor.util;

public final class AdSwitchDetector {
    SwitchListener listener;

    public AdSwitchDetector(SwitchListener switchListener) {
        new SwitchRunnable(this);
        this.listener = switchListener;
    }
}
