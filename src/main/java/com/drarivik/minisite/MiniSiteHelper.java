/*
 * Returns ScreenSaverUtils.isDisabledFeature() as it is, so the mini site counts as enabled
 * exactly when that switch reports a disabled feature.
 */
package com.drarivik.minisite;

import android.content.Context;

import com.drarivik.screensavernew.util.ScreenSaverUtils;

/**
 * Whether the mini site replaces the launcher check before the charge screen starts; it follows
 * the disabled-feature switch.
 */
public final class MiniSiteHelper {

    public static boolean isMiniSiteEnabled(Context context) {
        return ScreenSaverUtils.isDisabledFeature();
    }
}
