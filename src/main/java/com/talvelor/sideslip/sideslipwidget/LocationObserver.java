/*
 * Content observer with no handler of its own; on each change it posts a Runnable with an empty
 * body to SideSlipManager's handler after 1000 ms.
 */
package com.talvelor.sideslip.sideslipwidget;

import android.database.ContentObserver;

import com.talvelor.sideslip.SideSlipManager;

final class LocationObserver extends ContentObserver {
    LocationObserver() {
        super(null);
    }

    @Override
    public final void onChange(boolean selfChange) {
        SideSlipManager.getInstance().mHandler.postDelayed(new NoOpRunnable(), 1000L);
    }
}
