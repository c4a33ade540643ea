/*
 * Reads the lock-screen enabled flag from the shared DependenceHolder instance on every call and
 * caches nothing.
 */
package com.talvelor.util;

import com.drarivik.screensavershared.dependence.DependenceHolder;

/**
 * Whether the app's lock screen is in use.
 */
public final class LockUtils {

    public static boolean isAvailable() {
        return DependenceHolder.instance.isScreenLockerEnabled();
    }
}
