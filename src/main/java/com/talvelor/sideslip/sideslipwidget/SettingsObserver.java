/*
 * Content observer with no handler of its own; on each change it posts an ObserverNoOpRunnable to
 * SideSlipManager's handler with a 1000 ms delay.
 */
package com.talvelor.sideslip.sideslipwidget;

import android.database.ContentObserver;

import com.talvelor.sideslip.SideSlipManager;

final class SettingsObserver extends ContentObserver {
    SettingsObserver(FeedView feedView) {
        super(null);
    }

    @Override
    public final void onChange(boolean selfChange) {
        SideSlipManager.getInstance();
        SideSlipManager.getInstance()
                .mHandler.postDelayed(new ObserverNoOpRunnable(), 1000L);
    }
}
