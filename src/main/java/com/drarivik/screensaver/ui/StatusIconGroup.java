/*
 * Groups the wifi and SIM signal views under a parent and applies one alpha to both, skipping
 * whichever is unset.
 */
package com.drarivik.screensaver.ui;

import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class StatusIconGroup {

    boolean ready = false;
    ViewGroup parent;
    LinearLayout container;
    WifiView wifiView;
    SimSignalView simSignalView;

    public StatusIconGroup(ViewGroup parent) {
        ready = true;
        this.parent = parent;
    }

    public final void setAlpha(float opacity) {
        if (wifiView != null) wifiView.setAlpha(opacity);
        if (simSignalView != null) simSignalView.setAlpha(opacity);
    }

}
