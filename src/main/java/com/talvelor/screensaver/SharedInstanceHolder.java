/*
 * A lock-guarded lazy singleton that exposes the app's cover options; it reads them from the
 * shared dependence holder on each call instead of storing them.
 */
package com.talvelor.screensaver;

import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.talvelor.ui.cover.api.CoverOptions;

public final class SharedInstanceHolder {
    private static final Object LOCK = new Object();
    private static SharedInstanceHolder instance = null;

    public static SharedInstanceHolder getInstance() {
        synchronized (SharedInstanceHolder.LOCK) {
            if ( instance == null ) {
                instance = new SharedInstanceHolder();
            }
        }
        return instance;
    }

    private SharedInstanceHolder() {

    }

    /** The app's cover options, kept by the app's dependence. */
    public CoverOptions getCoverOptions() {
        // Returns the holder object itself, so its type must be assignable to CoverOptions.
        return DependenceHolder.instance;
    }
}
