/*
 * Holds the one shared ScreenSaverPrefs, built when INSTANCE is first read.
 */
package com.drarivik.screensavernew.util;

final class PrefsHolder {
    /**
     * Built from ScreenSaverPrefs.appContext, so getInstance must have set that field before the
     * first read of INSTANCE.
     */
    static final ScreenSaverPrefs INSTANCE = new ScreenSaverPrefs(ScreenSaverPrefs.appContext);
}
