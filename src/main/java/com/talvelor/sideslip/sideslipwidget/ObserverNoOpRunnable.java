/*
 * Runnable with an empty run body; SettingsObserver posts it after a delay.
 */
package com.talvelor.sideslip.sideslipwidget;

final class ObserverNoOpRunnable implements Runnable {
    @Override
    public final void run() {
    }
}
