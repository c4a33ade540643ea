/*
 * A Runnable that reloads the light-screen config and then all config in ScreenSaverSharedCache,
 * in that order.
 */
package com.drarivik.screensavershared.dependence;

final class CacheInitTask implements Runnable {
    @Override
    public final void run() {
        ScreenSaverSharedCache.reloadLightScreenConfig();
        ScreenSaverSharedCache.reloadAllConfig();
    }
}
