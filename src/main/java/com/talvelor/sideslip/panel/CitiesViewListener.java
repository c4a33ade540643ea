/*
 * Bridges CitiesView callbacks to the window: onShow runs slideIn, and search is allowed only
 * while the window is attached.
 */
package com.talvelor.sideslip.panel;

import com.talvelor.sideslip.CitiesCallback;

final class CitiesViewListener implements CitiesCallback {
    private CitiesWindow window;

    CitiesViewListener(CitiesWindow home) {
        window = home;
    }

    @Override
    public final void onShow() {
        window.slideIn();
    }

    @Override
    public final boolean isSearchable() {
        return window.isAdded();
    }
}
