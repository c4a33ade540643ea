/*
 * Holds the dynamic UI switch, read once when the class loads; any value above zero counts as
 * enabled.
 */
package com.drarivik.animcache;

import com.drarivik.screensavershared.dependence.ScreenSaverSharedCache;

public final class ServiceFlags {

    public static boolean dynamicUiEnabled = ScreenSaverSharedCache.getDynamicUiSwitch() > 0;
}
